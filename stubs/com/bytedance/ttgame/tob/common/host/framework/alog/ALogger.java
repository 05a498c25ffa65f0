/* Stand-in for the host game SDK's logger: writes to android.util.Log. */
package com.bytedance.ttgame.tob.common.host.framework.alog;

import android.util.Log;

public final class ALogger {
    private ALogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
