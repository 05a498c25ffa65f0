/*
 * Callback that receives a frame key and its bitmap, which may be null.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap

interface BitmapReadyListener {
    fun onBitmapReady(cacheKey: FrameKey, bitmap: Bitmap?)
}
