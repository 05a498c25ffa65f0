/*
 * getThumbnail ignores all of its arguments, writes one log line and returns null. Callers must
 * therefore cope with a missing bitmap.
 */
package jaldalix.optional.videoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The thumbnail feature of the effect factory; like the other features here it only logs the call.
 */
public class ThumbnailManager extends EditorFeature {

    /**
     * 仅记录 API 调用日志，始终返回 null
     */
    public Bitmap getThumbnail(int type, long id, int reqWidth, int reqHeight, BitmapFactory.Options options) {
        VideoEditorLogger.i("API: HwThumbnailManager getThumbnail");
        return null;
    }
}
