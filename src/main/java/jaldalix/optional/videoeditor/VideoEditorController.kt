/*
 * Playback control and state access for an editor built on VEEditor; the editor, clip and time
 * bounds may be null.
 */
package jaldalix.optional.videoeditor

import com.ss.android.vesdk.VEEditor

interface VideoEditorController {
    fun pausePlayback()
    fun startPlayback()
    fun stop()
    fun seekTo(position: Int, seekMode: VEEditor.SEEK_MODE)
    val veEditor: VEEditor?
    fun getStartTime(): Long?
    fun getEndTime(): Long?
    val clip: SegmentVideo?
}
