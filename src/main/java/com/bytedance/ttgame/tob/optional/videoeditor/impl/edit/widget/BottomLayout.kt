package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import jaldalix.plugin.videoeditor.R

/**
 * A bottom panel that slides up into view when shown and down out of it when hidden, over its height
 * (bottom_layout_height).
 */
class BottomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val slideDistance = resources.getDimensionPixelSize(R.dimen.bottom_layout_height).toFloat()

    fun onPanelShown() {
        animate().cancel()
        translationY = slideDistance
        animate().translationY(0f).setDuration(SLIDE_DURATION).start()
    }

    fun onPanelHidden() {
        animate().cancel()
        animate().translationY(slideDistance).setDuration(SLIDE_DURATION).start()
    }

    companion object {
        const val SLIDE_DURATION = 200L
    }
}
