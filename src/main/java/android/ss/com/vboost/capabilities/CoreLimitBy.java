/*
 * Two core-limit modes, where valueOf maps the stored codes 1 and 2 back to USER_SPECIFIED and
 * BIND_CLUSTER and any other code to null.
 */
package android.ss.com.vboost.capabilities;

import com.meituan.robust.ChangeQuickRedirect;

public enum CoreLimitBy {
    USER_SPECIFIED(1),
    BIND_CLUSTER(2);

    CoreLimitBy(int v) {
    }

    static CoreLimitBy valueOf(int v) {
        switch (v) {
            case 1: return USER_SPECIFIED;
            case 2: return BIND_CLUSTER;
            default: return null;
        }
    }
	public static ChangeQuickRedirect changeQuickRedirect;
}
