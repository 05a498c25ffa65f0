/* Stand-in for the RTC engine's video frame. */
package com.ss.video.rtc.engine.mediaio;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

public class RtcVideoFrame {
    public int rotation;
    public int stride;
    public int height;
    public int format;
    public int textureId;
    public ByteBuffer buffer;
    public ByteBuffer extend_data;
    public EGLContext eglContext14;
    public float[] transform;
    public long timestamp;
}
