/*
 * Verifies a pair of strings through native code, with the native libraries loaded once when the
 * class initializes. verifyJson first defers to PatchProxy, then runs the native check.
 */
package com.ss.android.ttve.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.ttve.nativePort.TENativeLibsLoader;

public class TECloudCtrlInvoker {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        TENativeLibsLoader.loadLibrary();
    }

    public boolean verifyJson(String s, String str) {
        // A non-null PatchProxy result supplies the boolean and skips the rest of the body.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{s, str}, this, changeQuickRedirect, false, "e54104305f60bdff65fb624e54e021d7");
        if (patchProxyResult != null) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else if (s.isEmpty() || str.isEmpty() || nativeVerifyJson(s.getBytes(), str.getBytes()) != 0) {
            return false;
        } else {
            return true;
        }
    }

    private native int nativeVerifyJson(byte[] first, byte[] second);
}
