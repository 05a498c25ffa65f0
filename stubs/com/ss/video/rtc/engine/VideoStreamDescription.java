/* Stand-in for the RTC engine's video stream profile. */
package com.ss.video.rtc.engine;

public class VideoStreamDescription {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int maxKbps;
    public final int scaleMode;

    public enum ScaleMode {
        Auto(0);

        private final int value;

        ScaleMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public VideoStreamDescription(int width, int height, int frameRate, int maxKbps, int scaleMode) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.maxKbps = maxKbps;
        this.scaleMode = scaleMode;
    }
}
