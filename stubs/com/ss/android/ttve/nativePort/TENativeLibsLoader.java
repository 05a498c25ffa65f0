/* Stand-in for the video engine's native library loader: there is no native library here, so loading does nothing. */
package com.ss.android.ttve.nativePort;

public final class TENativeLibsLoader {
    private TENativeLibsLoader() {
    }

    public static void loadLibrary() {
    }
}
