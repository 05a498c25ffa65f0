/* Stand-in for the video engine's video encode settings: output size and the encoder defaults the probes read. */
package com.ss.android.vesdk;

public class VEVideoEncodeSettings {
    private final int usage;
    private int width;
    private int height;
    private final CompileEncodeSetting compileEncodeSetting = new CompileEncodeSetting();

    private VEVideoEncodeSettings(int usage) {
        this.usage = usage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public CompileEncodeSetting getVideoCompileEncodeSetting() {
        return compileEncodeSetting;
    }

    @Override
    public String toString() {
        return "VEVideoEncodeSettings{usage=" + usage + ", width=" + width + ", height=" + height + "}";
    }

    public static class CompileEncodeSetting {
        public final HWEncodeSetting mHWEncodeSetting = new HWEncodeSetting();
        public final SWEncodeSetting mSWEncodeSetting = new SWEncodeSetting();
    }

    public static class HWEncodeSetting {
        public float mFullHd_bitrate_ratio = 1.0f;
        public int mBitrate = 4_000_000;
    }

    public static class SWEncodeSetting {
        public int mCrf = 23;
        public int mGop = 30;
        public int mQPOffset = 0;
    }

    public static class Builder {
        private final VEVideoEncodeSettings settings;

        public Builder(int usage) {
            settings = new VEVideoEncodeSettings(usage);
        }

        public Builder setVideoRes(int width, int height) {
            settings.width = width;
            settings.height = height;
            return this;
        }

        public VEVideoEncodeSettings build() {
            return settings;
        }
    }
}
