/* Stand-in for the video engine's listener interfaces. */
package com.ss.android.vesdk;

public final class VEListener {
    private VEListener() {
    }

    /** Playback positions while playing; the first argument is the index of the clip at that position. */
    public interface VEVideoOutputListener {
        void onRefresh(int clipIndex, int positionMs);
    }

    public interface VEFirstFrameListener {
        void onRendered();
    }

    public interface VEEditorSeekListener {
        void onSeekDone(int ret);
    }

    public interface VEEditorCompileListener {
        void onCompileError(int error, int ext, float f, String msg);

        void onCompileDone();

        void onCompileProgress(float progress);
    }

    public interface VEEditorGenReverseListener {
        void onReverseDone(int ret);
    }

    public interface VECompileProbeCallback {
        void onCompileProbe(int result, int optCrf, float bitrateRatio, int encoderType, int preset, int maxBitrate,
                            int encodeWidth, int encodeHeight, float score, int crf, int gop, int qpOffset);
    }

    public interface VECompileProbeCallback2 {
        void onCompileProbe2(int result, int optCrf, float scale, float bitrate, int encoderType, int preset,
                             int maxBitrate, int encodeWidth, int encodeHeight, float score, int crf, int gop,
                             int qpOffset);
    }

    public interface VEProcessAudioExtendListener {
    }

    public interface VEInfoStickerBufferListener {
    }
}
