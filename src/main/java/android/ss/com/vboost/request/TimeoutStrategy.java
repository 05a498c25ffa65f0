/*
 * A Request starts with USE_OURS and keeps it until setTimeoutStrategy is called.
 */
package android.ss.com.vboost.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Who ends a request: RequestManager's timer, the provider, the caller's cancel, or nobody (a request
 * that acts once).
 */
public enum TimeoutStrategy {
    USE_OURS,
    USE_PROVIDERS,
    USER_CANCEL,
    ONE_TIME;

	public static ChangeQuickRedirect changeQuickRedirect;
}
