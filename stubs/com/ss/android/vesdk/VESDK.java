/* Stand-in for the video engine's set-up calls: the settings are kept, the context goes to VERuntime. */
package com.ss.android.vesdk;

import android.content.Context;

import com.ss.android.vesdk.runtime.VERuntime;

public final class VESDK {
    static String workspace;
    static boolean assetManagerEnabled;
    static byte logLevel;
    static int effectLogLevel;
    static Object logger;
    static boolean stickerAmazingEnabled;

    private VESDK() {
    }

    public static void init(Context context, String workspacePath) {
        VERuntime.akH().setContext(context);
        workspace = workspacePath;
    }

    public static void setAssetManagerEnable(boolean enable) {
        assetManagerEnabled = enable;
    }

    public static void setLogLevel(byte level) {
        logLevel = level;
    }

    public static void setEffectLogLevel(int level) {
        effectLogLevel = level;
    }

    public static void registerLogger(Object engineLogger, boolean enable) {
        logger = enable ? engineLogger : null;
    }

    public static void setEnableStickerAmazing(boolean enable) {
        stickerAmazingEnabled = enable;
    }
}
