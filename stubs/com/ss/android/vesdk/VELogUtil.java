/* Stand-in for the video engine's logger (com.ss.android.vesdk): writes to android.util.Log. */
package com.ss.android.vesdk;

import android.util.Log;

public final class VELogUtil {
    private VELogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
