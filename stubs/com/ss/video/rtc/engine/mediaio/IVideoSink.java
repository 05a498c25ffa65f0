/* Stand-in for the RTC engine's video sink for remote frames. */
package com.ss.video.rtc.engine.mediaio;

import android.opengl.EGLContext;

public interface IVideoSink {
    /** The EGL context to share. */
    EGLContext fO();

    /** Initialises the sink. */
    boolean fL();

    /** Starts the sink. */
    boolean fM();

    /** Stops the sink. */
    void fN();

    void onStop();

    /** The buffer type. */
    int fP();

    int getPixelFormat();

    /** A frame arrived. */
    void a(RtcVideoFrame frame);
}
