package jaldalix.optional.videoeditor

/**
 * 触摸类型
 */
object TouchType {
	/**
	 * 未知
	 */
	const val TYPE_NONE = 0

	/**
	 * 点击
	 */
	const val TYPE_CLICK = 1

	/**
	 * 开始拖动
	 */
	const val TYPE_DRAG_START = 2

	/**
	 * 拖动
	 */
	const val TYPE_DRAG = 3

	/**
	 * 结束拖动
	 */
	const val TYPE_DRAG_END = 4

	/**
	 * 定位
	 */
	const val TYPE_SEEK = 5

	/**
	 * 结束定位
	 */
	const val TYPE_SEEK_END = 6

	/**
	 * 快速滑动
	 */
	const val TYPE_FLING = 7
}
