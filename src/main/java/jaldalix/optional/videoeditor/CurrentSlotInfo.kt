package jaldalix.optional.videoeditor

/**
 * 当前游标信息，通过 [PlayerController.getCurrentSlotInfo] 获取
 * [index] 所在片段索引
 * [playTime] 当前片段的播放时间
 */
data class CurrentSlotInfo(val index: Int, val playTime: Long)
