/*
 * Receives frames from the extractor one at a time, caches and forwards each non-null bitmap, and
 * tracks which requested timestamps are still pending. When none remain or
 * FrameLoader.cancelRequested is set, it resumes the suspended FrameLoader.extractFrames and tells
 * the extractor to stop.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Java调用返回值，true继续回调，false终止回调
class FrameResultCallback(
    private val path: String,
    private val rough: Boolean,
    private val pending: MutableList<Int>,
    private val frames: List<Int>,
    private val continuation: Continuation<Any?>,
    private val progress: (Float) -> Unit,
    private val listener: BitmapReadyListener,
    private val width: Int,
    private val height: Int
) : FrameListener {
    private var totalElapsed: Long = 0
    /**
     * Starts at construction, so the first interval also covers the wait until the extractor's
     * first callback.
     */
    private var lastTime: Long = System.currentTimeMillis()
    private var count: Long = 0

    override fun accept(bitmap: Bitmap?, timestamp: Int): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        totalElapsed += currentTimeMillis - lastTime
        count++
        val average = totalElapsed.toFloat() / count
        ALogger.i(
            "FrameLoader",
            " isRough: $rough cost: ${currentTimeMillis - lastTime} average: $average ${frames.size}"
        )
        // The reported value is the average milliseconds per callback, sent only from the
        // frames.size-th call on. For three frames with gaps of 100, 200 and 300 ms it reports
        // 200.
        if (count >= frames.size) {
            progress(average)
        }
        lastTime = System.currentTimeMillis()
        if (bitmap != null) {
            try {
                ALogger.d("FrameLoader", "success to obtain bitmap with $path in $timestamp ")
                FrameLoader.cacheBitmap(FrameLoader.frameCacheKey(path, timestamp), bitmap)
            } catch (e: Exception) {
                ALogger.e("FrameLoader", "Disk cache exception ${e.message}")
            }
            listener.onBitmapReady(
                FrameKey(
                    path,
                    timestamp
                ),
                bitmap
            )
        } else {
            ALogger.e("FrameLoader", "failed to obtain bitmap with $path in $timestamp ")
        }
        // Removes the timestamp value, not an index. A failed frame still counts as done, and a
        // timestamp that was never requested leaves the list unchanged.
        pending.remove(timestamp)
        return if (pending.size > 0 && !FrameLoader.cancelRequested) {
            true
        } else {
            continuation.resume(null)
            false
        }
    }
}
