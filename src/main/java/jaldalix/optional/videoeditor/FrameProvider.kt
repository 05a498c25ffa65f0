package jaldalix.optional.videoeditor

interface FrameProvider {
    fun getFrame(): TimelineState
    fun setCallback(callback: FrameCallback)
}
