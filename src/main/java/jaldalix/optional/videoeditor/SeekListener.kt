package jaldalix.optional.videoeditor

/**
 * Slot indexes here match CurrentSlotInfo.index. The times in onCropChanged fall within that slot.
 */
interface SeekListener {
    /**
     * 进度重置回调
     */
    fun onReset()

    /**
     * 裁剪区域移动回调
     *
     * @param side 拖动的把手，ItemTrackLayout.LEFT 或 RIGHT
     * @param startTime 片段中的开始时间
     * @param duration 片段中的时长
     * @param index 片段的索引
     * @param offset 视频开始时间与总时间的百分比
     */
    fun onCropChanged(side: Int, startTime: Int, duration: Int, index: Int, offset: Float)

    /**
     * 游标所在片段索引的回调
     *
     * @param index 游标所在片段的索引
     */
    fun onIndexChanged(index: Int)
}
