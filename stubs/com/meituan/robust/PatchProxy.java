/* Stand-in for the hot-patch library (com.meituan.robust): no patch is loaded, so every call runs its own body. */
package com.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    /** Returns null: no patch is loaded, so the caller runs its own body. */
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect,
                                         boolean isStatic, String methodId) {
        return null;
    }
}
