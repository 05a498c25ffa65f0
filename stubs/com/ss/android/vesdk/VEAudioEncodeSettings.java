/* Stand-in for the video engine's audio encode settings. */
package com.ss.android.vesdk;

public class VEAudioEncodeSettings {
    private ENCODE_STANDARD codec = ENCODE_STANDARD.ENCODE_STANDARD_AAC;

    public enum ENCODE_STANDARD {
        ENCODE_STANDARD_AAC
    }

    public ENCODE_STANDARD getCodec() {
        return codec;
    }

    public static class Builder {
        private final VEAudioEncodeSettings settings = new VEAudioEncodeSettings();

        public Builder setCodec(ENCODE_STANDARD codec) {
            settings.codec = codec;
            return this;
        }

        public VEAudioEncodeSettings Build() {
            return settings;
        }
    }
}
