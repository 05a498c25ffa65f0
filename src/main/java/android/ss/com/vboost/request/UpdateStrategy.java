/*
 * Request keeps LAGER as its fixed default, and the getter is its only accessor.
 */
package android.ss.com.vboost.request;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * When a new request replaces the current one of its type: with a larger level, with a smaller level,
 * or always (last in, first out).
 */
public enum UpdateStrategy {
    LAGER,
    SMALL,
    LIFO;

	public static ChangeQuickRedirect changeQuickRedirect;
}
