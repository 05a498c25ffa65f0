/*
 * Plain holder of a FrameKey, path and priority, compared by identity.
 */
package jaldalix.optional.videoeditor

class PriorityFrameEntry(val key: FrameKey, val path: String, val priority: Int)
