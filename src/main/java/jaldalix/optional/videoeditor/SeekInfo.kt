/*
 * An immutable seek request in which only position is required. The other fields default to no
 * autoplay, flag 0, zero speeds and a user-started seek.
 */
package jaldalix.optional.videoeditor

/**
 * Seek 信息
 *
 * @property position 位置
 * @property autoPlay 是否自动播放
 * @property seekFlag seek 标志
 * @property seekPxSpeed 按像素计的 seek 速度
 * @property seekDurationSpeed 按时长计的 seek 速度
 * @property isFromUser 是否用户触发
 */
data class SeekInfo(
    val position: Long,
    val autoPlay: Boolean = false,
    val seekFlag: Int = 0,
    val seekPxSpeed: Float = 0f,
    val seekDurationSpeed: Float = 0f,
	val isFromUser: Boolean = true,
) {
    /**
     * Produces the same text a data class would generate, listing every field in declaration
     * order.
     */
    override fun toString(): String =
        "SeekInfo(position=$position, autoPlay=$autoPlay, seekFlag=$seekFlag, seekPxSpeed=$seekPxSpeed, seekDurationSpeed=$seekDurationSpeed, isFromUser=$isFromUser)"
}
