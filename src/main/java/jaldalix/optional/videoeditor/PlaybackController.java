/*
 * Contract for driving media playback and seeking by a long position, with nested listener types
 * reporting progress, with a completed flag, and completion.
 */
package jaldalix.optional.videoeditor;

public interface PlaybackController {
    interface ProgressListener {
        void onProgress(long position, boolean completed);
    }

    interface CompletionListener {
        void onCompleted();
    }

    void setMute(boolean mute);

    void seek(long position);

    void start();

    void pause();

    void restart();

    void setProgressListener(ProgressListener listener);

    void setCompletionListener(CompletionListener listener);
}
