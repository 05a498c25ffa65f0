package jaldalix.optional.videoeditor

/**
 * Clip and filter may arrive null, so handlers must accept that.
 */
interface VideoEditListener {
    fun onClipChanged(clip: SegmentVideo?)
    fun onFilterChanged(filter: VideoEditInfo?)
    fun onTimeRangeChanged(startTime: Long, endTime: Long)
}
