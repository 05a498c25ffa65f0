package jaldalix.optional.videoeditor

import com.ss.android.vesdk.VEEditor

interface VideoEditorController {
    fun play()
    fun pause2()
    fun stop()
    fun seekTo(position: Int, seekMode: VEEditor.SEEK_MODE)
    val veEditor: VEEditor?
    fun getStartTime(): Long?
    fun getEndTime(): Long?
    val clip: SegmentVideo?
}
