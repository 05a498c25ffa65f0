package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A trim handle of a clip on the track. It reports the press, each move (the change of rawX since the last
 * move, and rawX) and the release; touches are ignored while it is not touchable.
 */
class MoveViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var touchAble = true
    private var lastRawX = 0f
    private var onMove: ((Float, Float) -> Unit)? = null
    private var onMoveDown: ((Float) -> Unit)? = null
    private var onMoveUp: ((Float) -> Unit)? = null

    fun setTouchAble(touchAble: Boolean) {
        this.touchAble = touchAble
    }

    fun setOnMoveListener(listener: (dx: Float, rawX: Float) -> Unit) {
        onMove = listener
    }

    fun setOnMoveDownListener(listener: (Float) -> Unit) {
        onMoveDown = listener
    }

    fun setOnMoveUpListener(listener: (Float) -> Unit) {
        onMoveUp = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchAble) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                onMoveDown?.invoke(event.rawX)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - lastRawX
                lastRawX = event.rawX
                onMove?.invoke(dx, event.rawX)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onMoveUp?.invoke(event.rawX)
        }
        return true
    }
}
