/* Stand-in for the video engine's runtime: holds the context that VESDK.init was given. */
package com.ss.android.vesdk.runtime;

import android.content.Context;

public final class VERuntime {
    private static final VERuntime INSTANCE = new VERuntime();
    private Context context;

    private VERuntime() {
    }

    public static VERuntime akH() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
