/*
 * Turns touches on a view into either a click or a long-press drag. ACTION_DOWN records the start
 * point and schedules longPressRunnable. If the runnable fires before the pointer leaves the touch
 * slop, dragging begins: each later ACTION_MOVE reports the raw-coordinate change since the
 * previous event plus edge flags, and ACTION_UP ends the drag. Leaving the slop first cancels the
 * runnable, so that gesture produces nothing, while an ACTION_UP with no movement and no drag is a
 * click. The runnable and onTouch share isDragging and the touch-down fields on the main thread.
 */
package jaldalix.optional.videoeditor

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

class TimelineTouchListener(
	private val clickListener: () -> Unit,
	private val dragListener: DragListener
) : View.OnTouchListener {
    // 时间戳相关
    private var lastTouchTime = 0L

    private var hasMoved = false
    private val touchSlop = ViewConfiguration.get(AppContextHolder.application).scaledTouchSlop
    private var isDragging = false
    private val handler = Handler(Looper.getMainLooper())
    private val LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * Runs only if it is not removed within the long-press timeout; it reads touchDownX/Y when it
     * runs, so it reports the latest DOWN point.
     */
    private val longPressRunnable = Runnable {
        isDragging = true
        dragListener.onDragStart(touchDownX, touchDownY)
    }

    // 触摸点记录
    private var touchDownX = -1f
    private var touchDownY = -1f
    private var touchDownRawX = -1f
    private var touchDownRawY = -1f
    private var lastRawX = -1f
    private var lastRawY = -1f

    /**
     * 处理触摸事件的核心方法
     * @param v 被触摸的视图
     * @param event MotionEvent触摸事件
     * @return 如果事件被处理返回true，否则返回false
     */

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event ?: return false

        when (event.action) {
            // 手指按下：记录初始触摸位置和时间
            MotionEvent.ACTION_DOWN -> {
                // X is shifted by the view's left edge into parent coordinates; Y stays
                // view-local.
                touchDownX = event.x + (v?.left ?: 0)  // 记录相对父视图的X坐标
                touchDownY = event.y                  // 记录Y坐标
                touchDownRawX = event.rawX            // 记录屏幕绝对X坐标
                touchDownRawY = event.rawY            // 记录屏幕绝对Y坐标
                lastRawX = event.rawX                // 初始化最后记录的X坐标
                lastRawY = event.rawY                // 初始化最后记录的Y坐标
				lastTouchTime = System.currentTimeMillis()
                handler.postDelayed(longPressRunnable, LONG_PRESS_TIMEOUT)
            }
            // 手指抬起：处理结束逻辑
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // 如果之前是拖拽状态，则结束拖拽
                    dragListener.endDrag()
                    isDragging = false
                } else if (!hasMoved) {
                    // 如果没有触发长按且没有移动，则视为点击
                    handler.removeCallbacks(longPressRunnable)
                    // Reached only before the timeout, since after it isDragging is true and the
                    // drag branch runs instead.
                    clickListener()
                }

                // 重置移动标志
                hasMoved = false
            }
            // 手指移动：处理拖拽逻辑
            MotionEvent.ACTION_MOVE -> {
                // 计算相对于上一次位置的偏移量
                val moveX = event.rawX - lastRawX
                val moveY = event.rawY - lastRawY

                // 更新最后位置记录
                lastRawX = event.rawX
                lastRawY = event.rawY

                // 计算相对于初始位置的总偏移量
                val totalMoveX = event.rawX - touchDownRawX
                val totalMoveY = event.rawY - touchDownRawY

                if (isDragging) {
                    // 如果已经在拖拽状态，继续回调移动事件
                    dragListener.drag(moveX, moveY,isNearLeftEdge(event.rawX), isNearRightEdge(event.rawX))
                    return true
                }
                // 计算总移动距离的平方（比使用sqrt更高效）
                val moveDistance = totalMoveX * totalMoveX + totalMoveY * totalMoveY


                // 如果可能触发长按，检查移动距离是否超过阈值（防抖）
                if (!hasMoved && moveDistance >= touchSlop * touchSlop) {
                    handler.removeCallbacks(longPressRunnable)
                    hasMoved = true  // 标记已移动
                }
                // 事件已处理
				return true
            }
            // 触摸事件被取消：重置所有状态
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    // 如果在拖拽状态，取消拖拽但不发送结束事件
                    isDragging = false
                }

                // Without movement the long-press may still be pending, so it is removed here;
                // after movement it was already removed at the slop check.
                if (hasMoved) {
                    // 如果已经移动过，重置移动标志
                    hasMoved = false
                } else {
                    // 移除长按回调
                    handler.removeCallbacks(longPressRunnable)
                }
            }
        }
		return true
    }

    private var screenWidth = DisplayUtils.getScreenWidth(AppContextHolder.application)

    // 检查X坐标是否靠近左边缘
    private fun isNearLeftEdge(x: Float): Boolean {
       // With trackWidth 100, raw X 60 counts as near the left edge.
       return x - TimelineConfig.trackWidth < 0
    }
    // 检查X坐标是否靠近右边缘
    private fun isNearRightEdge(x: Float): Boolean {
        // On a 1080-wide screen with trackWidth 100, X 1000 counts as near the right edge since
        // 1100 > 1080.
        return x + TimelineConfig.trackWidth > screenWidth
    }
}
