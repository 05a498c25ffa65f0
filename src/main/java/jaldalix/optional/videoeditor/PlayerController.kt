package jaldalix.optional.videoeditor

/**
 * 播放控制器功能定义
 */
public interface PlayerController {
    /**
     * 播放
     */
    fun play()

    /**
     * 暂停
     */
    fun pause()

    /**
     * 获取当前播放位置
     */
    fun getCurrentSlotInfo(): CurrentSlotInfo

    /**
     * 更新播放进度和状态
     */
    fun updatePlayState(playPosition: PlayPositionState, isSlide: Boolean = false)

    /**
     * 销毁实例
     */
    fun release()
}
