/*
 * Declares the extraction contract FrameLoader calls: exporting a video with progress and success
 * callbacks, and decoding frames at chosen timestamps into a FrameListener.
 */
package jaldalix.optional.videoeditor

interface FrameExtractor {
    fun extractVideo(
        path: String,
        outputPath: String,
        width: Int,
        height: Int,
        bizTips: String,
        onProgress: (progress: Float) -> Unit,
        onSuccess: (Int) -> Unit
    )

    /**
     * FrameLoader treats a nonzero return as failure and then resumes its own caller.
     */
    fun extractFrames(
        path: String,
        timestamps: IntArray,
        longEdge: Int,
        shortEdge: Int,
        width: Int,
        height: Int,
        isRough: Boolean,
        sink: FrameListener,
    ): Int
}
