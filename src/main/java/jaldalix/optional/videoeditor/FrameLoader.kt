/*
 * Loads thumbnail frames for a media path, writes each decoded bitmap to the disk cache under a
 * path#timestamp key and hands it to a BitmapReadyListener. Images are decoded once through Glide
 * with center crop. Videos go through FrameExtractorHolder.editor, and the suspending call stays
 * parked until FrameResultCallback or a nonzero return code resumes it. The shared cancelRequested
 * flag lets another thread stop a running extraction after the current frame.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.widget.ImageView
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FrameLoader {
    private const val TAG = "FrameLoader"
    /**
     * FrameResultCallback checks this after each delivered frame, and when it is true it resumes
     * the caller and returns false to stop further callbacks.
     */
    @Volatile
    var cancelRequested: Boolean = false

    suspend fun loadFrames(
        path: String,
        frames: List<PriorityFrame>,
        width: Int,
        height: Int,
        listener: BitmapReadyListener,
        progress: ((it: Boolean, progress: Float) -> Unit)? = null
    ) {
        if (frames.isEmpty()) return
        val mediaInfo = MediaInfoRegistry.instance.getMediaInfo(path)
        // Rough mode applies when the video has fewer key frames than its fps value, so 20 key
        // frames at 30 fps gives true. The flag goes both to the extractor and to the progress
        // callback.
        val isRough = mediaInfo.keyFrameCount < mediaInfo.fps
        // Only the first entry decides between image and video handling, so a list is expected to
        // hold a single kind.
        val frameInfo = frames.first()
        // image frame
        if (frameInfo.isImage) {
            frames.forEach {
                ALogger.d(TAG, "load image frame $path ${it.timestamp} $width $height")
            }
            val bitmap = GlideImageLoader().decodeBitmap(
                AppContextHolder.application,
                path,
                ImageConfig.Builder()
                    .withWidth(width)
                    .withHeight(height)
                    .withScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build()
            )
            // A failed decode returns without notifying the listener.
            if (bitmap == null) return
            try {
                FrameLoader.cacheBitmap(
                    frameCacheKey(frameInfo.path, frameInfo.timestamp), bitmap
                )
                listener.onBitmapReady(FrameKey(path, 0), bitmap)
            } catch (e: Exception) {
                ALogger.e(TAG, "catch exception $e")
            }
        } else {
            // video frame
            frames.forEach {
                ALogger.d(TAG, "load video frame $path ${it.timestamp} $width $height")
            }
            extractFrames(
                path,
                frames.map { it.timestamp },
                width,
                height,
                listener,
                ProgressCallback(progress, isRough),
                isRough
            )
        }
    }

    private suspend fun extractFrames(
        path: String,
        timestamps: List<Int>,
        width: Int,
        height: Int,
        listener: BitmapReadyListener,
        progress: (Float) -> Unit,
        isRough: Boolean
    ) {
        // Suspends until FrameResultCallback resumes after the last pending timestamp or a cancel,
        // or until a nonzero return below resumes at once.
        suspendCoroutine<Any?> { continuation ->
            val mediaInfo = MediaInfoRegistry.instance.getMediaInfo(path)
            val longEdge: Int
            val shortEdge: Int
            // For landscape media the requested width sets the short edge, and otherwise it sets
            // the long edge. The other edge is passed as -1.
            if (mediaInfo.width > mediaInfo.height) {
                longEdge = -1
                shortEdge = width
            } else {
                longEdge = width
                shortEdge = -1
            }
            val ret = FrameExtractorHolder.editor.extractFrames(
                path,
                timestamps.toIntArray(),
                longEdge,
                shortEdge,
                width,
                height,
                isRough,
                FrameResultCallback(
                    path,
                    isRough,
                    timestamps.toMutableList(),
                    timestamps,
                    continuation,
                    progress,
                    listener,
                    width,
                    height
                )
            )
            if (ret != 0) {
                ALogger.e(TAG, " ret is $ret path is $path")
                continuation.resume(null)
            }
        }
    }

    internal fun cacheBitmap(key: String, bitmap: Bitmap) {
        DiskCache.writeEntry(
            key,
            BitmapFileWriter(bitmap)
        )
    }

    fun frameCacheKey(path: String, timestamp: Int): String {
        return "$path#$timestamp"
    }

    /**
     * Rounds milliseconds to the nearest second, with exact halves going down: 1600 gives 2000,
     * 1500 gives 1000 and 1499 gives 1000.
     */
    fun roundToSecond(time: Int): Int =
        time / 1000 * 1000 + if (time / 1000 * 1000 + 500 < time) 1000 else 0
}
