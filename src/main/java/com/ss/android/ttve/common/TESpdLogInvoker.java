/*
 * Declares native logging entry points, loading the native libraries in the static initializer so
 * the native methods can bind before first use.
 */
package com.ss.android.ttve.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.ss.android.ttve.nativePort.TENativeLibsLoader;

public class TESpdLogInvoker {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        TENativeLibsLoader.loadLibrary();
    }

    public native void close();

    public native int error(String str);

    public native String getLogFiles(String str);

    public native int info(int i, String str);

    public native int initSpdLog(String str, int i, int j);

    public native void setLevel(int i);

    public native int warn(String str);
}
