/* Stand-in for the video engine's native video utilities: reversing is not available, so both calls report failure. */
package com.ss.android.ttve.nativePort;

public final class TEVideoUtils {
    static final int ERROR_NOT_SUPPORTED = -1;

    private TEVideoUtils() {
    }

    public interface CompileProbeListener {
        void onCompileProbeResult(int result, int optCrf, float bitrateRatio, int preset, int maxBitrate,
                                  int encodeWidth, int encodeHeight, float score);
    }

    public interface CompileProbeListener2 {
        void onCompileProbeResult2(int result, int optCrf, float scale, float bitrate, int preset, int maxBitrate,
                                   int encodeWidth, int encodeHeight, float score);
    }

    public static int reverseAllIVideo(String inputPath, String outputPath, TEReverseCallback callback) {
        return ERROR_NOT_SUPPORTED;
    }

    public static int reverseAllIVideoAndMuxAudio(String inputPath, String audioPath, String outputPath,
                                                  TEReverseCallback callback) {
        return ERROR_NOT_SUPPORTED;
    }
}
