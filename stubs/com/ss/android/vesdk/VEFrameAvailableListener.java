/* Stand-in for the video engine's frame callback: one RGBA frame at a time (position in ms); false stops the delivery. */
package com.ss.android.vesdk;

import java.nio.ByteBuffer;

public interface VEFrameAvailableListener {
    boolean processFrame(ByteBuffer frame, int width, int height, int ptsMs);
}
