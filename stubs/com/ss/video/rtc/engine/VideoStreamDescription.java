/* Stand-in for the RTC engine's video stream profile (nothing is sent, so its values are not kept). */
package com.ss.video.rtc.engine;

public class VideoStreamDescription {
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
    }
}
