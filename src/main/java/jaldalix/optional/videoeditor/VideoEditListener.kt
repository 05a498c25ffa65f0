package jaldalix.optional.videoeditor

/**
 * Clip and filter may arrive null, so handlers must accept that.
 */
interface VideoEditListener {
    fun onClipChanged(clip: VideoClip?)
    fun onFilterChanged(filter: VideoFilter?)
    fun onTimeRangeChanged(startTime: Long, endTime: Long)
}
