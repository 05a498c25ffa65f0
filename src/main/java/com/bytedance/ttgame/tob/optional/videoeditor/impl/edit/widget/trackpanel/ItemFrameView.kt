/*
 * Draws the thumbnail strip for one video segment on a timeline track. bind stores the segment,
 * sizes the view from its whole-second duration and sets a horizontal window around the given x;
 * setZoom recomputes the width and the window as the track scrolls or scales. On each draw,
 * drawFrames builds a clip path over the segment's track rectangle, either rounded or slanted for
 * a transition overlap. It then walks fixed-width slots and paints a bitmap into every slot that
 * lies inside both the rectangle and the window. Bitmaps come from frameFetcher, with earlier
 * slots, time 1000 and the last painted bitmap as fallbacks, so lastFrame carries state between
 * slots and across draws until the next bind.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import jaldalix.optional.videoeditor.DisplayUtils
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.optional.videoeditor.TimelineConfig
import jaldalix.optional.videoeditor.AppContextHolder
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 列表轨道上单个素材的视频帧View
 */
class ItemFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    //轨道上Width
    private var widthPx = TimelineConfig.trackWidth

    //帧Bitmap提供方
    var frameFetcher: ((String, Int) -> Bitmap?)? = null

    //该素材块在轨道上与Transition叠加的时长
    private var overlapDuration: Long = 0

    //前一帧画面Bitmap（取不到帧时兜底）
    private var lastFrame: Bitmap? = null

    //素材Model信息
    private var segment: SegmentVideo? = null

    //起始时间媒体偏移
    private var sourceStartMs: Long = 0
    /**
     * Set only through setLeftCorner and setRightCorner, without a redraw, so a change shows at
     * the next draw; they only affect the clip path when trackStyle is NONE.
     */
    private var leftCorner: Boolean = false
    private var rightCorner: Boolean = false

    /**
     * 素材Model时长（单位：秒）
     */
    private var durationSeconds: Long = 0 //单位：秒

    // 轨道上当前位置时间（单位：秒）
    private var timeOffset: Int = 0 //单位：秒

    /**
     * 当前传入的除了素材本身，其相邻素材的传入尺寸
     *
     */
    private var leftInset: Float = 0f
    /**
     * rightInset is added to the track rectangle's right edge and leftInset to its left edge, and
     * leftInset also shifts each frame's visibility test; startShift only enters that test.
     */
    private var rightInset: Float = 0f
    private var startShift: Float = 0f

    //是否正在拖动过程中
    private var dragging: Boolean = false

    // 可视范围向两侧外扩的距离（屏幕宽）
    private var edgePadding = DisplayUtils.getScreenWidth(AppContextHolder.application.applicationContext)
    /**
     * The window starts as plus or minus edgePadding around zero and is replaced by bind and
     * setZoom; each frame's computed x must fall inside it to be drawn.
     */
    private var visibleStartX = -edgePadding
    private var visibleEndX = edgePadding

    // 媒体文件路径
    private var framePath = ""
    /**
     * Both rectangles are reused on every draw, so onDraw creates no new ones.
     */
    private val trackRect = RectF()
    private val slotRect = Rect()

    // 当前轨道风格
    private var trackStyle = MultiTrackLayout.TrackStyle.NONE

    // 半透明画笔
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 帧绘制裁剪路径
    private val clipPath = Path()

    // 是否绘制与前一个素材的转场重叠
    private var drawPreOverlap = true

    // 是否绘制自身的转场重叠
    private var drawMyOverlap = true


    // 圆角半径
    private var cornerRadius = DisplayUtils.dpToPx(5f)


    init {
        initPaint()
    }

    /**
     * 初始化画笔
     *
     */
    private fun initPaint() {
        // The paint gets its colour and fill style once, at construction.
        overlayPaint.color = Color.parseColor("#66000000")
        overlayPaint.style = Paint.Style.FILL_AND_STROKE
    }

    /**
     * 绑定数据
     *
     */
    fun bind(
        segmentVideo: SegmentVideo, x: Int,
        overlapDuration: Long,
        sourceStartMs: Long,
    ) {
        this.segment = segmentVideo
        this.sourceStartMs = sourceStartMs
        // Clearing the fallback bitmap stops the previous segment's last frame from being painted
        // into this segment's empty slots.
        lastFrame = null
        // duration is in milliseconds and is divided as an integer, so 12500 becomes 12 and the
        // partial second adds no width.
        durationSeconds = segmentVideo.duration / 1000
        widthPx = (durationSeconds * TimelineConfig.getWidthRatio() / 1.0f).roundToInt()
        // layoutParams must already be set on this view before bind is called; the width is
        // written to it directly.
        layoutParams.width = widthPx
        leftInset = 0f
        rightInset = 0f
        startShift = 0f
        framePath = segmentVideo.path
        // bind's window has no extra trackWidth on the right, unlike setZoom's, so a fresh bind
        // can drop one more slot at the right end.
        visibleStartX = x - edgePadding
        visibleEndX = x + edgePadding
        this.overlapDuration = overlapDuration
        requestLayout()
        refresh()
    }

    private fun refresh() {
        // invalidate is only allowed on the main thread, so calls from other threads go through
        // postInvalidate instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * 更新视图界限
     *
     */
    fun setZoom(x: Int) {
        visibleStartX = x - edgePadding
        // The window spans from edgePadding before x to edgePadding plus one slot width after x.
        visibleEndX = edgePadding + x + TimelineConfig.trackWidth
        widthPx = (durationSeconds * TimelineConfig.getWidthRatio() / 1.0f).roundToInt()
        // A layout pass is only requested when the rounded width actually changed, so scrolling at
        // a fixed zoom just redraws.
        if (layoutParams.width != widthPx) {
            layoutParams.width = widthPx
            requestLayout()
        }
        // timeOffset is x divided by the width ratio and truncated; for example, x 250 at ratio
        // 100 gives 2.
        timeOffset = (x / TimelineConfig.getWidthRatio()).toInt()
        refresh()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawFrames(canvas)
    }

    fun setTrackStyle(style: MultiTrackLayout.TrackStyle) {
        this.trackStyle = style
        invalidate()
    }

    fun setDrawPreTransitionOverlap(draw: Boolean) {
        drawPreOverlap = draw
        // These two setters use postInvalidate, so they may be called off the main thread; the
        // inset and style setters use invalidate and need the main thread.
        postInvalidate()
    }

    fun setDrawMyTransitionOverlap(draw: Boolean) {
        drawMyOverlap = draw
        postInvalidate()
    }

    /**
     * 绘制视频帧
     */
    private fun drawFrames(canvas: Canvas) {
        segment?.let { segment ->
            val slotResult = computeFrameSlots(segment)
            // The left edge is trimStart, in milliseconds divided by 1000, times the width ratio;
            // the right edge adds offset converted the same way.
            val baseLength = (segment.trimStart / 1000 * TimelineConfig.getWidthRatio() / 1F)
            val startOffset = (segment.offset / 1000 * TimelineConfig.getWidthRatio() + baseLength)
            trackRect.set(
                baseLength + leftInset, //轨道实际左侧位置
                0f, //轨道实际顶侧坐标
                startOffset + rightInset, //轨道实际右侧坐标
                height.toFloat() //轨道实际底部坐标
            )
            // The overlap duration is multiplied by the width ratio without dividing by 1000,
            // unlike trimStart and offset.
            val horizontalShift = overlapDuration.toFloat() * TimelineConfig.getWidthRatio()
            // 斜边方向上的半边框补偿
            val borderCompensation = if (horizontalShift != 0f) {
                (halfBorderWidth / (height * 1F / sqrt(height.toDouble().pow(2.0) + (horizontalShift / 2.0).pow(2.0)))).toFloat()
            } else {
                // With horizontalShift s and height h, the other branch divides halfBorderWidth by
                // h over the root of h squared plus (s/2) squared, which widens it along the
                // slanted edge; with no slant it is used as is.
                halfBorderWidth
            }

            if (trackStyle != MultiTrackLayout.TrackStyle.NONE) {
                // The rounded outline runs counter-clockwise from the top edge, with quadratic
                // curves whose control points are the rectangle's corners.
                clipPath.reset()
                // 起点（从上边缘开始）
                clipPath.moveTo(trackRect.left + cornerRadius, trackRect.top)
                // 左上角曲线
                clipPath.quadTo(
                    trackRect.left, trackRect.top,
                    trackRect.left, trackRect.top + cornerRadius
                )
                // 左边线
                clipPath.lineTo(trackRect.left, trackRect.bottom - cornerRadius)
                // 左下角曲线
                clipPath.quadTo(
                    trackRect.left, trackRect.bottom,
                    trackRect.left + cornerRadius, trackRect.bottom
                )
                // 底边线
                clipPath.lineTo(trackRect.right - cornerRadius, trackRect.bottom)
                // 右下角曲线
                clipPath.quadTo(
                    trackRect.right, trackRect.bottom,
                    trackRect.right, trackRect.bottom - cornerRadius
                )
                // 右边线
                clipPath.lineTo(trackRect.right, trackRect.top + cornerRadius)
                // 右上角曲线
                clipPath.quadTo(
                    trackRect.right, trackRect.top,
                    trackRect.right - cornerRadius, trackRect.top
                )
                // 上边线（闭合路径）
                clipPath.lineTo(trackRect.left + cornerRadius, trackRect.top)
            } else {
                clipPath.reset()
                // Without a style, the top-left corner moves right by horizontalShift, so the left
                // edge slants down to the plain left edge when drawPreOverlap is true and stays
                // vertical otherwise.
                clipPath.moveTo(
                    trackRect.left + horizontalShift + borderCompensation + if (leftCorner) cornerRadius else 0,
                    trackRect.top
                )
                if (leftCorner) {
                    clipPath.quadTo(
                        trackRect.left + horizontalShift + borderCompensation, trackRect.top,
                        trackRect.left + horizontalShift + borderCompensation, trackRect.top + cornerRadius
                    )
                }
                if (drawPreOverlap) {
                    clipPath.lineTo(trackRect.left + borderCompensation, trackRect.bottom - if (leftCorner) cornerRadius else 0)
                    if (leftCorner) {
                        clipPath.quadTo(
                            trackRect.left + borderCompensation, trackRect.bottom,
                            trackRect.left + borderCompensation + cornerRadius, trackRect.bottom
                        )
                    }
                } else {
                    clipPath.lineTo(trackRect.left + horizontalShift + borderCompensation, trackRect.bottom)
                }
                // The right side is inset by halfBorderWidth and is always vertical, with optional
                // rounded corners.
                clipPath.lineTo(trackRect.right - halfBorderWidth - (if (rightCorner) cornerRadius else 0), trackRect.bottom)
                if (rightCorner) {
                    clipPath.quadTo(
                        trackRect.right - halfBorderWidth, trackRect.bottom,
                        trackRect.right - halfBorderWidth, trackRect.bottom - cornerRadius
                    )
                }
                clipPath.lineTo(trackRect.right - halfBorderWidth, trackRect.top + if (rightCorner) cornerRadius else 0)
                if (rightCorner) {
                    clipPath.quadTo(
                        trackRect.right - halfBorderWidth, trackRect.top,
                        trackRect.right - halfBorderWidth - cornerRadius, trackRect.top
                    )
                }
                clipPath.lineTo(
                    trackRect.left + horizontalShift + borderCompensation + if (leftCorner) cornerRadius else 0,
                    trackRect.top
                )
            }

            canvas.apply {
                // All bitmaps drawn after this point are clipped to the path built above.
                clipPath(clipPath)
            }

            val lastIndex = slotResult.first
            // computeFrameSlots returns an index of at least 0 for a non-negative duration, and
            // the loop covers lastIndex + 1 slots.
            if (lastIndex >= 0) {
                var drawnCount = 0
                // 帧序号
                for (index in 0..lastIndex) {
                    //判断是否在可视视图的中间区域，如果不在，则不绘制
                    val left = index * TimelineConfig.trackWidth
                    // Slots more than one slot width outside the track rectangle are skipped
                    // before they count toward drawnCount.
                    if (left < trackRect.left - TimelineConfig.trackWidth || left > trackRect.right + TimelineConfig.trackWidth) {
                        continue
                    }
                    drawnCount += 1

                    // 实际计算位置
                    val frameX = (sourceStartMs / 1000 * TimelineConfig.getWidthRatio() + startShift + TimelineConfig.trackWidth * (drawnCount) + leftInset).toInt()
                    if (visibleStartX > frameX || visibleEndX < frameX ) {
                        continue
                    }
                    if (framePath.isBlank()) {
                        continue
                    }
                    // 选帧的方式
                    val fraction = 1f
                    // A null result from the fetcher falls back to the last bitmap drawn, which
                    // may come from an earlier slot or an earlier draw.
                    val drawBitmap = loadFrameBitmap(index, framePath, fraction)?: lastFrame
                    //实际绘制
                    if (drawBitmap != null) {
                        lastFrame = drawBitmap
                        // Each bitmap is scaled into the slot at index times trackWidth,
                        // trackWidth wide and trackHeight tall, whatever its own size.
                        slotRect.set(left, 0, left + TimelineConfig.trackWidth, TimelineConfig.trackHeight)
                        canvas.drawBitmap(drawBitmap, null, slotRect, null)
                    }
                }
            }
        }
    }

    private fun computeFrameSlots(segment: SegmentVideo): Pair<Int, Float> {
        val frameCount =
            ((segment.duration / 1000).toFloat() / TimelineConfig.pixelsPerSecond / 1.0f).toInt()
        val remainder =
            ((segment.duration / 1000).toFloat() / TimelineConfig.pixelsPerSecond / 1 - frameCount)
        // Any remainder adds one more slot, so the example above returns 3 and the loop draws
        // slots 0 to 3.
        val lastIndex = if (remainder > 0) frameCount + 1 else frameCount
        return Pair(lastIndex, remainder)
    }

    private fun loadFrameBitmap(slot: Int, path: String, scale: Float): Bitmap? {
        var result: Bitmap? = null
        var drawBitmap: Bitmap? = null

        // 向前查找帧的次数上限
        var repeatCount = 0

        // 上一帧兜底
        var offset = slot
        // Tries the requested slot and then earlier ones, at most 21 fetches and never below slot
        // 0, until the fetcher returns a bitmap.
        while (drawBitmap == null && offset >= 0 && repeatCount <= 20) {
            val frameTime = computeFetchTime(offset, scale)
            drawBitmap = frameFetcher?.invoke(path, frameTime)
            offset--
            repeatCount++
        }
        // 如果以上没有找到帧，那就取1000处的帧兜底
        drawBitmap?.let {
            result = it
        }?:run {
            // If every try failed, one more fetch is made at time 1000; a null frameFetcher makes
            // the result null.
            result = frameFetcher?.invoke(path, 1000)
        }
        return result
    }

    private fun computeFetchTime(slot: Int, scale: Float): Int {
        // Rounds to whole thousands; for example, slot 300 with pixelsPerSecond 4 and scale 1
        // gives 1.2, which rounds to 1 and returns 1000.
        return (slot * TimelineConfig.pixelsPerSecond * scale / 1000.0).roundToInt() * 1000
    }

    fun setLeftInset(px: Float) {
        leftInset = px
        invalidate()
    }


    fun setRightInset(px: Float) {
        rightInset = px
        invalidate()
    }

    fun setStartShift(px: Float) {
        startShift = px
        invalidate()
    }

    fun startDrag() {
        dragging = true
        invalidate()
    }

    fun endDrag() {
        dragging = false
        invalidate()
    }

    companion object {
        const val TAG = "ItemFrameView"
        private val halfBorderWidth = DisplayUtils.dpToPx(0f) / 2f
        /**
         * Returns halfBorderWidth, the same value used to inset the right edge of the clip path.
         */
        fun getBorderWidth(): Float {
            return halfBorderWidth
        }
    }

    fun setInteractive(interactive: Boolean) {
    }

    /**
     * 设置左侧圆角
     *
     */
    fun setLeftCorner(leftCorner: Boolean) {
        this.leftCorner = leftCorner
    }

    /**
     * 设置右侧圆角
     *
     */
    fun setRightCorner(rightCorner: Boolean) {
        this.rightCorner = rightCorner
    }
}
