/*
 * Implements FrameExtractor by logging each frame request and forwarding it to a
 * VideoFrameExtractor built on first use through ExtractorFactory.
 */
package jaldalix.optional.videoeditor

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger

class VideoBitmapLoader : FrameExtractor {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls invoke ExtractorFactory
     * only once per loader instance.
     */
    private val extractorLazy = lazy(ExtractorFactory)
    private val extractor :VideoFrameExtractor
        get() = extractorLazy.value

    override fun extractFrames(
        path: String,
        ptsMs: IntArray,
        longEdge: Int,
        shortEdge: Int,
        width: Int,
        height: Int,
        isRough: Boolean,
        sink: FrameListener
    ): Int {
        ALogger.d(
            "bitmap-track",
            "getVideoBitmap ${path}  ${ptsMs}."
        )
        // All arguments pass through in declared order, and the extractor's Int result is returned
        // unchanged.
        return extractor.getVideoBitmap(
            path,
            ptsMs,
            longEdge,
            shortEdge,
            width,
            height,
            isRough,
            sink
        )
    }

    override fun extractVideo(
        reversePath: String,
        path: String,
        width: Int,
        height: Int,
        workSpacePath: String,
        onProgress: (Float) -> Unit,
        onResult: (Int) -> Unit
    ) {
    }
}
