/* Stand-in for the video engine's native video utilities: reversing turns round an edit list that the editor compiled; there is no encoder to probe. */
package com.ss.android.ttve.nativePort;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
        return reverse(inputPath, null, outputPath);
    }

    public static int reverseAllIVideoAndMuxAudio(String inputPath, String audioPath, String outputPath,
                                                  TEReverseCallback callback) {
        return reverse(inputPath, audioPath, outputPath);
    }

    /**
     * Reverses an edit list written by VEEditor.compile: its video clips in reverse order, each marked reversed,
     * with audioPath as the sound when given. Returns 0, or ERROR_NOT_SUPPORTED for any other input.
     */
    private static int reverse(String inputPath, String audioPath, String outputPath) {
        try {
            JSONObject editList = new JSONObject(new String(Files.readAllBytes(Paths.get(inputPath)), StandardCharsets.UTF_8));
            JSONObject video = editList.getJSONObject("video");
            JSONArray clips = video.getJSONArray("clips");
            JSONArray reversed = new JSONArray();
            for (int i = clips.length() - 1; i >= 0; i--) {
                reversed.put(clips.getJSONObject(i).put("reversed", true));
            }
            video.put("clips", reversed);
            if (audioPath != null) {
                editList.put("audioFile", audioPath);
            }
            Files.write(Paths.get(outputPath), editList.toString(2).getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException | JSONException e) {
            return ERROR_NOT_SUPPORTED;
        }
    }

    /** There is no encoder to probe: the listener hears ERROR_NOT_SUPPORTED with no values. */
    public static int compileProbe(String[] videoPaths, CompileProbeListener listener) {
        listener.onCompileProbeResult(ERROR_NOT_SUPPORTED, 0, 0f, 0, 0, 0, 0, 0f);
        return ERROR_NOT_SUPPORTED;
    }

    public static int compileProbe2(String[] videoPaths, CompileProbeListener2 listener) {
        listener.onCompileProbeResult2(ERROR_NOT_SUPPORTED, 0, 0f, 0f, 0, 0, 0, 0, 0f);
        return ERROR_NOT_SUPPORTED;
    }
}
