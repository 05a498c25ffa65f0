/*
 * Identifies a video frame by file path and integer timestamp, compared by value.
 */
package jaldalix.optional.videoeditor

data class FrameKey(
        val path: String,
        val timestamp: Int
        )
