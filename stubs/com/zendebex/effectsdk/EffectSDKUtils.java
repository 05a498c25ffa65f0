/* Stand-in for the effect SDK's utilities: there are no effect models to load, so the models directory is not used. */
package com.zendebex.effectsdk;

import android.content.Context;

public final class EffectSDKUtils {
    private EffectSDKUtils() {
    }

    public static void d(Context context, String modelsDir) {
    }
}
