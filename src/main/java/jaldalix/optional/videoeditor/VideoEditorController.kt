package jaldalix.optional.videoeditor

import com.ss.android.vesdk.VEEditor

interface VideoEditorController {
    fun play()
    fun pause()
    fun stop()
    fun seekTo(position: Int, seekMode: VEEditor.SEEK_MODE)
    fun getVeEditor(): VEEditor?
    fun getStartTime(): Long?
    fun getEndTime(): Long?
    fun getClip(): VideoClip?
}
