/* Stand-in for the effect SDK's application info: the application context of the running process. */
package com.zendebex.effectsdk;

import android.content.Context;

public final class EffectApplicationInfo {
    private EffectApplicationInfo() {
    }

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
