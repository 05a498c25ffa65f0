package jaldalix.optional.videoeditor

/**
 * 滚动能力接口。
 */
interface ScrollController {
    /**
     * 相对滚动 dx/dy
     * @param checkBounds 默认 false
     * @param force 默认 false
     */
    fun scrollBy(dx: Int, dy: Int, smooth: Boolean, checkBounds: Boolean = false, force: Boolean = false)

    /**
     * 滚动到 position
     */
    fun scrollToPosition(position: Int, smooth: Boolean)

    /**
     * 平滑滚动到 position
     */
    fun smoothScrollToPosition(position: Int)
}
