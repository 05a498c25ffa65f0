/*
 * Callback for clip, filter and playback position changes while editing.
 */
package jaldalix.optional.videoeditor

interface VideoEditListener {
    fun onClipChanged(clip: SegmentVideo?)
    fun onFilterChanged(filter: VideoEditInfo?)
    fun onPlaybackPositionChanged(position: Long, duration: Long)
}
