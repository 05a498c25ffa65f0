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
     * @param index 裁剪起始位置片段的索引
     * @param startTime 片段中的开始时间
     * @param endTime 片段中的结束时间
     * @param offset 视频开始时间与总时间的百分比
     */
    fun onCropChanged(index: Int, startTime: Int, endTime: Int, timestamp: Int, offset: Float)

    /**
     * 游标所在片段索引的回调
     *
     * @param index 游标所在片段的索引
     */
    fun onIndexChanged(index: Int)
}
