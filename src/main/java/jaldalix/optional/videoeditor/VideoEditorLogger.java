/*
 * Every message goes to Android's info level under the VideoEditor tag.
 */
package jaldalix.optional.videoeditor;

import android.util.Log;

/**
 * The plug-in's log lines, under one tag.
 */
public class VideoEditorLogger {
    private static final String TAG = "VideoEditor";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
