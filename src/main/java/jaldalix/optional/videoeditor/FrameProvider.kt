/*
 * Exposes a RequestInfo and receives a FrameKey through onFrameLoaded.
 */
package jaldalix.optional.videoeditor

interface FrameProvider {
    val frame: RequestInfo
    fun onFrameLoaded(key: FrameKey)
}
