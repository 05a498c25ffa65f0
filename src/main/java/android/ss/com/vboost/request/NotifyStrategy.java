/*
 * Chosen per Request through its notifyStrategy field; DirectCaller serves the DIRECT path and
 * NotifyProviderTask the ASYNC one.
 */
package android.ss.com.vboost.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * ASYNC requests are queued and handed to the provider on the executor; DIRECT ones call the provider
 * on the caller's thread and return its result.
 */
public enum NotifyStrategy {
    ASYNC,
    DIRECT;

	public static ChangeQuickRedirect changeQuickRedirect;
}
