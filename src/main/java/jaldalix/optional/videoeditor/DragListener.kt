/*
 * Receives a drag's start point, movement updates with screen-edge flags, and its end.
 */
package jaldalix.optional.videoeditor

/**
 * 拖拽监听器
 */
interface DragListener {
    fun drag(x: Float, y: Float, isNearLeft: Boolean = false, isNearRight: Boolean = false)
    fun endDrag()
    fun onDragStart(x: Float, y: Float)
}
