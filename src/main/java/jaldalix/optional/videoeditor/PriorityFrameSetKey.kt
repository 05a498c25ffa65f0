/*
 * Data key of path and priority, equal when both fields match.
 */
package jaldalix.optional.videoeditor

data class PriorityFrameSetKey(val path: String, val priority: Int) {

    override fun toString(): String {
        return "PriorityFrameSetKey(path=$path, priority=$priority)"
    }
}
