/* Stand-in for the video engine's reverse-progress callback. */
package com.ss.android.ttve.nativePort;

public interface TEReverseCallback {
    void onProgressChanged(double progress);
}
