package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView

import jaldalix.plugin.videoeditor.R

/**
 * An image with rounded corners and, when selected, a border.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val radius = 4 * resources.displayMetrics.density
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.music_item_select_color)
    }
    private val clipPath = Path()
    private val rect = RectF()
    private var drawBorder = false

    fun setDrawBorder(drawBorder: Boolean) {
        this.drawBorder = drawBorder
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (drawBorder) {
            val inset = borderPaint.strokeWidth / 2
            rect.inset(inset, inset)
            canvas.drawRoundRect(rect, radius, radius, borderPaint)
        }
    }
}
