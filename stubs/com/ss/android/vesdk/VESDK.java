/* Stand-in for the video engine's set-up calls: the context goes to VERuntime; the log and effect settings have nothing to act on here. */
package com.ss.android.vesdk;

import android.content.Context;

import com.ss.android.vesdk.runtime.VERuntime;

public final class VESDK {
    private VESDK() {
    }

    public static void init(Context context, String workspacePath) {
        VERuntime.akH().setContext(context);
    }

    public static void setAssetManagerEnable(boolean enable) {
    }

    public static void setLogLevel(byte level) {
    }

    public static void setEffectLogLevel(int level) {
    }

    public static void registerLogger(Object engineLogger, boolean enable) {
    }

    public static void setEnableStickerAmazing(boolean enable) {
    }
}
