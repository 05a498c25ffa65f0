/* Stand-in for the video engine's editor: an in-memory timeline, a playback clock on the main looper, and a compile that writes the timeline as a JSON edit list. Nothing is rendered. */
package com.ss.android.vesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import com.ss.android.ttve.nativePort.TEReverseCallback;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.ss.android.vesdk.clipparam.VEClipSourceParam;
import com.ss.android.vesdk.clipparam.VEClipTimelineParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import jaldalix.optional.videoeditor.EditorResManager;

public class VEEditor {
    static final int TICK_MS = 30;
    static final int COMPILE_STEPS = 4;
    private static final int ERROR_INVALID_PARAM = -100;
    private static final int ERROR_COMPILE = -200;

    public enum SEEK_MODE {
        EDITOR_SEEK_FLAG_LastSeek,
        EDITOR_SEEK_FLAG_OnGoing
    }

    public enum VIDEO_RATIO {
        VIDEO_OUT_RATIO_ORIGINAL
    }

    public interface OnARTextContentCallback {
    }

    public interface OnARTextBitmapCallback {
    }

    /** One clip: a file with trim points in ms (trim-out -1 = to the end) and a speed. */
    static final class Clip {
        final String path;
        final int fileDuration;
        final float speed;
        volatile int trimIn;
        volatile int trimOut;

        Clip(String path, int trimIn, int trimOut, float speed) {
            this.path = path;
            VEUtils.AudioFileInfo info = VEUtils.getAudioFileInfo(path);
            this.fileDuration = info == null ? -1 : info.duration;
            this.trimIn = trimIn;
            this.trimOut = trimOut;
            this.speed = speed > 0 ? speed : 1.0f;
        }

        int trimEnd() {
            int end = trimOut < 0 ? fileDuration : trimOut;
            return fileDuration >= 0 ? Math.min(end, fileDuration) : end;
        }

        int length() {
            return (int) (Math.max(0, trimEnd() - trimIn) / speed);
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("path", path).put("trimIn", trimIn).put("trimOut", trimEnd()).put("speed", speed);
        }
    }

    static final class AudioTrack {
        final List<Clip> clips = new CopyOnWriteArrayList<>();
        int seqIn;
        int seqOut;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler compileHandler = mainHandler;
    private final List<Clip> videoClips = new CopyOnWriteArrayList<>();
    private final List<AudioTrack> audioTracks = new CopyOnWriteArrayList<>();
    private final Map<String, Float> volumes = new HashMap<>();
    final EditorResManager resManager = new EditorResManager();
    private final Runnable ticker = this::tick;
    private final Runnable firstFrameNotifier = this::notifyFirstFrame;

    private VEListener.VEVideoOutputListener videoOutputListener;
    private VEListener.VEFirstFrameListener firstFrameListener;
    private boolean loopPlay;
    private boolean firstFrameShown;
    private volatile boolean destroyed;
    private volatile boolean playing;
    private volatile int position;
    private volatile int playStartPosition;
    private volatile long playStartTime;
    private int compileGeneration;

    /**
     * This stub ignores both arguments: no workspace is used and nothing is ever drawn to the
     * TextureView.
     */
    public VEEditor(String workspace, TextureView surfaceView) {
    }

    /**
     * This body is empty in this stub, so the flag has no effect.
     */
    public void setDestroyVersion(boolean destroyVersion) {
    }

    /**
     * This body is empty in this stub, so enabling has no effect.
     */
    public void enableEffectAmazing(boolean enable) {
    }

    /** Builds track 0 from the given files; positions 5-7 and 9-10 (audio and effect lists) are not used here. */
    public int init2(String[] videoPaths, int[] trimIns, int[] trimOuts, String[] transitions, String[] audioPaths,
                     int[] audioTrimIns, int[] audioTrimOuts, float[] speeds, String[] effects, int[] effectParams,
                     VIDEO_RATIO ratio) {
        // The transitions and the ratio are ignored as well in this stub.
        if (videoPaths == null || videoPaths.length == 0) {
            return ERROR_INVALID_PARAM;
        }
        videoClips.clear();
        int result = 0;
        for (int i = 0; i < videoPaths.length; i++) {
            Clip clip = new Clip(videoPaths[i], trimIns != null ? trimIns[i] : 0, trimOuts != null ? trimOuts[i] : -1,
                    speeds != null ? speeds[i] : 1.0f);
            if (clip.fileDuration < 0) {
                result = VEUtils.ERROR_FILE_INFO;
            }
            videoClips.add(clip);
        }
        return result;
    }

    /** Readies playback, cancels a running compile, and announces the first frame once. */
    public int prepare() {
        // Nothing is decoded in this stub. Incrementing compileGeneration is what does the
        // cancelling, because each pending compile callback compares its own generation with it.
        compileGeneration++;
        mainHandler.post(firstFrameNotifier);
        return 0;
    }

    public void setLoopPlay(boolean loop) {
        loopPlay = loop;
    }

    public void setVideoOutputListener(VEListener.VEVideoOutputListener listener) {
        videoOutputListener = listener;
    }

    public void setFirstFrameListener(VEListener.VEFirstFrameListener listener) {
        firstFrameListener = listener;
    }

    /** The engine reports no info here. */
    public void setOnInfoListener(VECommonCallback callback) {
    }

    /** Compile callbacks go to the listener given to compile, on this looper. */
    public void setCompileListener(VEListener.VEEditorCompileListener listener, Looper looper) {
        compileHandler = new Handler(looper);
    }

    private void notifyFirstFrame() {
        if (!destroyed && !firstFrameShown && firstFrameListener != null) {
            firstFrameShown = true;
            firstFrameListener.onRendered();
        }
    }

    // ---- playback ----

    public int play() {
        if (destroyed || playing) {
            return 0;
        }
        if (position >= getDuration()) {
            position = 0;
        }
        playStartPosition = position;
        // Playback in this stub is only a clock: the position grows with uptime at one ms per ms
        // whatever the clip speeds, and no frame is decoded or shown.
        playStartTime = SystemClock.uptimeMillis();
        playing = true;
        mainHandler.postDelayed(ticker, TICK_MS);
        return 0;
    }

    public int pause() {
        if (playing) {
            position = getCurPosition();
            playing = false;
        }
        mainHandler.removeCallbacks(ticker);
        return 0;
    }

    public int stop() {
        return pause();
    }

    public int seek(int positionMs, SEEK_MODE mode) {
        // This stub ignores mode, and every seek lands exactly on the clamped position. For
        // example, 9000 on a 6000 ms timeline gives 6000, and -50 gives 0.
        position = Math.max(0, Math.min(positionMs, getDuration()));
        playStartPosition = position;
        playStartTime = SystemClock.uptimeMillis();
        return 0;
    }

    public int seek(int positionMs, SEEK_MODE mode, VEListener.VEEditorSeekListener listener) {
        int result = seek(positionMs, mode);
        if (listener != null) {
            mainHandler.post(() -> listener.onSeekDone(result));
        }
        return result;
    }

    /** Each tick reports the position; at the end it wraps to exactly 0 when looping, else it stops there. */
    private void tick() {
        if (!playing || destroyed) {
            return;
        }
        int duration = getDuration();
        int now = playStartPosition + (int) (SystemClock.uptimeMillis() - playStartTime);
        if (now >= duration) {
            if (loopPlay && duration > 0) {
                now = 0;
                playStartPosition = 0;
                playStartTime = SystemClock.uptimeMillis();
            } else {
                now = duration;
                playing = false;
            }
        }
        position = now;
        if (videoOutputListener != null) {
            videoOutputListener.onRefresh(clipIndexAt(now), now);
        }
        if (playing) {
            mainHandler.postDelayed(ticker, TICK_MS);
        }
    }

    private int clipIndexAt(int positionMs) {
        int start = 0;
        for (int i = 0; i < videoClips.size(); i++) {
            start += videoClips.get(i).length();
            if (positionMs < start) {
                return i;
            }
        }
        return Math.max(0, videoClips.size() - 1);
    }

    public int getCurPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(getDuration(), playStartPosition + (int) (SystemClock.uptimeMillis() - playStartTime));
    }

    /** Length of track 0 in ms: each clip's trim divided by its speed. */
    public int getDuration() {
        int duration = 0;
        for (Clip clip : videoClips) {
            duration += clip.length();
        }
        return duration;
    }

    public String[] getVideoPaths() {
        String[] paths = new String[videoClips.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = videoClips.get(i).path;
        }
        return paths;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        pause();
        destroyed = true;
        compileGeneration++;
    }

    // ---- clips: track 0 is the video, track 1 the clips of the current music track ----

    private List<Clip> clipsOf(int track) {
        if (track == 0) {
            return videoClips;
        }
        return audioTracks.isEmpty() ? null : audioTracks.get(audioTracks.size() - 1).clips;
    }

    public int insertClip(int track, int index, VEClipSourceParam source, VEClipTimelineParam timeline) {
        List<Clip> clips = clipsOf(track);
        if (clips == null || index < 0 || index > clips.size()) {
            return ERROR_INVALID_PARAM;
        }
        // In this stub an inserted clip always plays at speed 1.0. The params supply only its path
        // and its trim points.
        clips.add(index, new Clip(source.clipFilePath, timeline.trimIn, timeline.trimOut, 1.0f));
        return 0;
    }

    public int replaceClip(int track, int index, VEClipSourceParam source, VEClipTimelineParam timeline) {
        List<Clip> clips = clipsOf(track);
        if (clips == null || index < 0 || index >= clips.size()) {
            return ERROR_INVALID_PARAM;
        }
        clips.set(index, new Clip(source.clipFilePath, timeline.trimIn, timeline.trimOut, clips.get(index).speed));
        return 0;
    }

    /** An index out of range is a no-op: re-sync code deletes more than there is. */
    public int deleteClip(int track, int index) {
        List<Clip> clips = clipsOf(track);
        if (clips == null || index < 0 || index >= clips.size()) {
            return ERROR_INVALID_PARAM;
        }
        clips.remove(index);
        return 0;
    }

    public int moveClip(int track, int from, int to) {
        List<Clip> clips = clipsOf(track);
        if (clips == null || from < 0 || from >= clips.size() || to < 0 || to >= clips.size()) {
            return ERROR_INVALID_PARAM;
        }
        clips.add(to, clips.remove(from));
        return 0;
    }

    public int updateClipsTimelineParam(int track, int[] indexes, VEClipTimelineParam[] params) {
        List<Clip> clips = clipsOf(track);
        if (clips == null) {
            return ERROR_INVALID_PARAM;
        }
        for (int i = 0; i < indexes.length && i < params.length; i++) {
            if (params[i] != null && indexes[i] >= 0 && indexes[i] < clips.size()) {
                Clip clip = clips.get(indexes[i]);
                clip.trimIn = params[i].trimIn;
                clip.trimOut = params[i].trimOut;
            }
        }
        return 0;
    }

    // ---- audio tracks and volumes ----

    /** Adds a music track (its first clip trimmed to trimIn..trimOut, placed at seqIn..seqOut) and returns its index. */
    public int addAudioTrack(String path, int trimIn, int trimOut, int seqIn, int seqOut, boolean loop, boolean extra) {
        // This stub ignores loop and extra, and the track is only recorded, never mixed or played.
        AudioTrack track = new AudioTrack();
        track.clips.add(new Clip(path, trimIn, trimOut, 1.0f));
        track.seqIn = seqIn;
        track.seqOut = seqOut;
        audioTracks.add(track);
        return audioTracks.size() - 1;
    }

    /**
     * loop and extra are ignored here as well.
     */
    public int updateAudioTrack(int index, int trimIn, int trimOut, int seqIn, int seqOut, boolean loop, boolean extra) {
        if (index < 0 || index >= audioTracks.size()) {
            return ERROR_INVALID_PARAM;
        }
        AudioTrack track = audioTracks.get(index);
        if (!track.clips.isEmpty()) {
            track.clips.get(0).trimIn = trimIn;
            track.clips.get(0).trimOut = trimOut;
        }
        track.seqIn = seqIn;
        track.seqOut = seqOut;
        return 0;
    }

    /** An index already deleted is a no-op. */
    public int deleteAudioTrack(int index) {
        if (index < 0 || index >= audioTracks.size()) {
            return ERROR_INVALID_PARAM;
        }
        audioTracks.remove(index);
        return 0;
    }

    /** trackType 0 is the video's own sound, 1 a music track. */
    public boolean setVolume(int trackIndex, int trackType, float volume) {
        // In this stub volumes are only recorded, and no sound is ever played.
        volumes.put(trackType + ":" + trackIndex, volume);
        return true;
    }

    public float getVolume(int trackIndex, int trackType, int clipIndex) {
        // This stub ignores clipIndex, so every clip of a track reports the track's volume.
        Float volume = volumes.get(trackType + ":" + trackIndex);
        return volume != null ? volume : 1.0f;
    }

    // ---- compile ----

    /**
     * Writes the timeline as a JSON edit list to outputPath; progress steps, then done, arrive on the compile
     * listener's looper. A missing or unreadable clip file, or a failed write, ends in onCompileError.
     */
    public int compile(String outputPath, String wavOutputPath, VEVideoEncodeSettings videoSettings,
                       VEAudioEncodeSettings audioSettings, VEListener.VEEditorCompileListener listener) {
        // This stub ignores wavOutputPath and encodes no media. Of the encode settings, only the
        // width, the height and the audio codec name reach the edit list.
        if (destroyed) {
            return ERROR_INVALID_PARAM;
        }
        int generation = ++compileGeneration;
        String error = null;
        String editList = null;
        String unreadable = firstUnreadablePath();
        if (unreadable != null) {
            error = "unreadable clip: " + unreadable;
        } else {
            try {
                editList = editList(videoSettings, audioSettings);
            } catch (JSONException e) {
                error = e.toString();
            }
        }
        if (error != null) {
            String message = error;
            compileHandler.post(() -> listener.onCompileError(ERROR_COMPILE, 0, 0f, message));
            return 0;
        }
        // Progress is simulated in this stub as four steps of 0.25, one every TICK_MS (30, 60, 90
        // and 120 ms). The file is then written at 5 × 30 = 150 ms.
        for (int step = 1; step <= COMPILE_STEPS; step++) {
            float progress = (float) step / COMPILE_STEPS;
            compileHandler.postDelayed(() -> {
                if (generation == compileGeneration) {
                    listener.onCompileProgress(progress);
                }
            }, (long) step * TICK_MS);
        }
        String content = editList;
        compileHandler.postDelayed(() -> finishCompile(generation, outputPath, content, listener),
                (long) (COMPILE_STEPS + 1) * TICK_MS);
        return 0;
    }

    private String firstUnreadablePath() {
        for (Clip clip : videoClips) {
            if (clip.fileDuration < 0) {
                return clip.path;
            }
        }
        for (AudioTrack track : audioTracks) {
            for (Clip clip : track.clips) {
                if (clip.fileDuration < 0) {
                    return clip.path;
                }
            }
        }
        return null;
    }

    /** Output size and audio codec, the video clips in order, the music tracks with their volumes. */
    private String editList(VEVideoEncodeSettings videoSettings, VEAudioEncodeSettings audioSettings)
            throws JSONException {
        JSONArray video = new JSONArray();
        for (Clip clip : videoClips) {
            video.put(clip.toJson());
        }
        JSONArray audio = new JSONArray();
        for (int i = 0; i < audioTracks.size(); i++) {
            AudioTrack track = audioTracks.get(i);
            JSONArray clips = new JSONArray();
            for (Clip clip : track.clips) {
                clips.put(clip.toJson());
            }
            audio.put(new JSONObject().put("seqIn", track.seqIn).put("seqOut", track.seqOut)
                    .put("volume", (double) getVolume(i, 1, 0)).put("clips", clips));
        }
        return new JSONObject()
                .put("width", videoSettings.getWidth())
                .put("height", videoSettings.getHeight())
                .put("audioCodec", audioSettings.getCodec().name())
                .put("duration", getDuration())
                .put("video", new JSONObject().put("volume", (double) getVolume(0, 0, 0)).put("clips", video))
                .put("audio", audio)
                .toString(2);
    }

    private void finishCompile(int generation, String outputPath, String content,
                               VEListener.VEEditorCompileListener target) {
        if (generation != compileGeneration) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            target.onCompileError(ERROR_COMPILE, 0, 0f, e.toString());
            return;
        }
        target.onCompileDone();
    }

    // ---- reverse video and compile probes ----

    /** Hands a compile's progress (info 4105) and end (info 4103) to one callback, its error to another. */
    static final class CompileInfo implements VEListener.VEEditorCompileListener {
        private final VECommonCallback info;
        private final VECommonCallback error;

        CompileInfo(VECommonCallback info, VECommonCallback error) {
            this.info = info;
            this.error = error;
        }

        @Override
        public void onCompileError(int error, int ext, float f, String msg) {
            this.error.onCallback(error, ext, f, msg);
        }

        @Override
        public void onCompileDone() {
            info.onCallback(4103, 0, 0f, null);
        }

        @Override
        public void onCompileProgress(float progress) {
            info.onCallback(4105, 0, progress, null);
        }
    }

    /**
     * Compiles the timeline to allIVideoPath (its sound to audioPath), then ReverseVideoCallback reverses it into
     * reverseVideoPath, records the paths in resManager and reports; a compile error reaches ReverseErrorCallback.
     */
    public int genReverseVideo(String allIVideoPath, String audioPath, String reverseVideoPath,
                               boolean needSeparateAudioPath, TEReverseCallback callback,
                               VEListener.VEEditorGenReverseListener listener) {
        VECommonCallback done = new ReverseVideoCallback(this, needSeparateAudioPath, allIVideoPath, reverseVideoPath, callback,
                audioPath, resManager, listener);
        // audioPath is passed as the wav output, which compile ignores in this stub, so the
        // compile writes nothing to that path.
        return compile(allIVideoPath, audioPath, new VEVideoEncodeSettings.Builder(0).build(),
                new VEAudioEncodeSettings.Builder().Build(), new CompileInfo(done, new ReverseErrorCallback(this, listener)));
    }

    public int compileProbe(VEVideoEncodeSettings settings, int encoderType, VEListener.VECompileProbeCallback callback) {
        return TEVideoUtils.compileProbe(getVideoPaths(), new CompileProbeAdapter(callback, encoderType, settings));
    }

    public int compileProbe2(VEVideoEncodeSettings settings, int encoderType, int bitrateStrategy,
                             VEListener.VECompileProbeCallback2 callback) {
        return TEVideoUtils.compileProbe2(getVideoPaths(), new CompileProbe2Adapter(callback, settings.getWidth(),
                settings.getHeight(), settings, bitrateStrategy, encoderType));
    }
}
