package jaldalix.optional.videoeditor

public class SegmentVideo : Cloneable {

    /**
     * trimStart
     *
     * 裁剪起始位
     */
    var trimStart = 0L

    /**
     * trimEnd
     *
     * 裁剪结束位
     */
    var trimEnd = 0L

    /**
     * duration
     *
     * 资源时长
     */
    var duration = 0L

    /**
     * path
     *
     * 资源本地路径
     */
    var path = ""

    /**
     * startTime
     *
     * 资源上屏显示的起始位
     */
    var startTime = 0L

    /**
     * offset
     *
     * 资源偏移
     */
    var offset = 0L


    // 实现 Cloneable 接口，重写 clone() 方法
    public override fun clone(): Any {
        return copy()
    }

    // 添加一个用于包装 clone() 方法的 copy() 方法
    public fun copy(): SegmentVideo {
        // This is a shallow field copy, but every field is a Long or String, so the copy shares no
        // mutable state.
        return super.clone() as SegmentVideo
    }

}
