/*
 * Contract for an audio extend-to-file job: init, begin with a source path, cache file, times and
 * a listener, ask whether it is running, cancel and uninit; all but that query return an int.
 */
package jaldalix.optional.videoeditor;

import com.ss.android.vesdk.VEListener;

public interface AudioExtendToFileHandler {
    int beginAudioExtendToFile(String audioItem,
                               String audioPath,
                               String audioCacheFile,
                               float audioStartTime,
                               float startTime,
                               float endTime,
                               VEListener.VEProcessAudioExtendListener listener);

    int initAudioExtendToFile();

    boolean isAudioExtendToFileProcessing();

    int uninitAudioExtendToFile();

    int cancelAudioExtendToFile();
}
