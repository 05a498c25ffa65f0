package jaldalix.optional.videoeditor

/**
 * @description: 用于视频编辑移动播放进度
 **/
data class PlayPositionState(
	val position: Long,
	val isSeek:Boolean = false,
	val seekSyncTrackScroll: Boolean = false
)
