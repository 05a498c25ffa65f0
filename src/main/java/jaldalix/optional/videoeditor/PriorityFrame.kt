/*
 * Value type for one frame request, holding a source path, a timestamp, an Int priority on the
 * PRIORITY_ scale and whether the source is an image.
 */
package jaldalix.optional.videoeditor

data class PriorityFrame(val path: String, val timestamp: Int, val priority: Int, val isImage: Boolean) {

    /**
     * The key keeps only path and timestamp, so frames that differ only in priority or isImage
     * share one key.
     */
    val key: FrameKey = FrameKey(path, timestamp)

    override fun toString(): String {
        return "PriorityFrame(path=$path, timestamp=$timestamp, priority=$priority, isImage=$isImage)"
    }

    companion object {
        const val PRIORITY_NONE = -1
        const val PRIORITY_LOW = 0
        const val PRIORITY_MEDIUM = 1
        const val PRIORITY_HIGH = 2
        const val PRIORITY_URGENT = 3
    }
}
