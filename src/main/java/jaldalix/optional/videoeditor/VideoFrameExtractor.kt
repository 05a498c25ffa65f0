/*
 * getVideoBitmap reads the video's shown size through MediaInfoRegistry, works out the frame size
 * and asks the engine for the frames. Each decoded frame becomes an ARGB_8888 bitmap that is
 * passed to the sink with its timestamp. The method returns the engine's result, or an error code
 * when the size cannot be read.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import com.ss.android.vesdk.VEFrameAvailableListener
import com.ss.android.vesdk.VEUtils
import java.nio.Buffer

/**
 * Extracts video frames through the engine. One of longEdge and shortEdge is given (the other is -1): the
 * frame's matching edge gets that size and the other edge follows the video's aspect.
 */
class VideoFrameExtractor {

    fun getVideoBitmap(
        path: String,
        ptsMs: IntArray,
        longEdge: Int,
        shortEdge: Int,
        width: Int,
        height: Int,
        isRough: Boolean,
        sink: FrameListener
    ): Int {
        val info = MediaInfoRegistry.instance.getMediaInfo(path)
        val long = maxOf(info.width, info.height)
        val short = minOf(info.width, info.height)
        // Zeros from an unreadable file stop here, before any scale divides by them.
        if (short <= 0) return VEUtils.ERROR_FILE_INFO
        // Scales the video's edges so that the given edge gets its size; without one, the requested size
        val scale = when {
            // For example, a 1920x1080 video with longEdge 960 gives scale 0.5 and a 960x540
            // frame. longEdge wins when both edges are positive.
            longEdge > 0 -> longEdge.toFloat() / long
            shortEdge > 0 -> shortEdge.toFloat() / short
            else -> 0f
        }
        // maxOf(1, ...) stops a very small scale from producing a zero-sized edge.
        val frameWidth = if (scale > 0) maxOf(1, (info.width * scale).toInt()) else width
        val frameHeight = if (scale > 0) maxOf(1, (info.height * scale).toInt()) else height
        return VEUtils.getVideoFrames2(path, ptsMs, frameWidth, frameHeight, !isRough, VEFrameAvailableListener { data, w, h, pts ->
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // The buffer is rewound to 0 before copying, so pixels are read from its start
            // whatever its position was.
            bitmap.copyPixelsFromBuffer((data as Buffer).position(0))
            sink.accept(bitmap, pts)
        })
    }
}
