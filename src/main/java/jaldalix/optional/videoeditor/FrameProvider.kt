package jaldalix.optional.videoeditor

interface FrameProvider {
    val frame: RequestInfo
    fun setCallback(callback: FrameKey)
}
