/*
 * ItemTrackLayout shows one video segment on an editing timeline as a strip of frames with two
 * drag handles for trimming its start and end, border lines, and a duration label. setSegment
 * divides the segment's times by 1000 and turns them into pixel widths through
 * TimelineConfig.getWidthRatio() and speed; leftOffset and rightOffset then hold how many pixels
 * are trimmed from each end of maxWidth. Handle moves flow from the MoveViewGroup listeners
 * through onClipDrag and moveLeftHandle or moveRightHandle into resizeFromLeft or resizeFromRight,
 * which resize the views, recompute startTime and duration, and report to ItemTrackCallback. While
 * a handle is held near a screen edge, autoScrollAnimator ticks repeat the same path and scroll
 * the container. setSegment must run before any drag, because it sets the widths and offsets that
 * every bounds check reads.
 */
package jaldalix.optional.videoeditor

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.ItemFrameView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MoveViewGroup
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import com.volcengine.zeus.transform.ZeusTransformUtils
import jaldalix.plugin.videoeditor.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The constructor's context and attrs go through ZeusTransformUtils with the plugin package name
 * before RelativeLayout receives them.
 */
class ItemTrackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(
    ZeusTransformUtils.wrapperContextForParams(context, android.content.Context::class.java, "jaldalix.plugin.videoeditor") as Context?,
    ZeusTransformUtils.wrapperContextForParams(attrs, android.util.AttributeSet::class.java, "jaldalix.plugin.videoeditor") as AttributeSet?,
    defStyleAttr
) {
    /**
     * Position of this item among the tracks; it is sent back in the ItemTrackCallback calls made
     * here so the receiver knows which segment changed.
     */
    var index: Int = 0
    /**
     * When true, handles stay untouchable, whole-item drags are ignored and maxWidth comes from
     * the footer rules in initLayoutWidths with no right trim; set it before setSegment, which
     * reads it.
     */
    var footerType: Boolean = false
    private lateinit var framesLayout: LinearLayout
    /**
     * Read once at construction; used for the auto-scroll edge zones, the edge factor and the
     * label offset.
     */
    private val screenWidth = DisplayUtils.getScreenWidth(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(this.context, "jaldalix.plugin.videoeditor"), android.content.Context::class.java, "jaldalix.plugin.videoeditor") as Context)
    private lateinit var leftMoveView: MoveViewGroup
    private lateinit var rightMoveView: MoveViewGroup
    private lateinit var topLine: ImageView
    private lateinit var bottomLine: ImageView
    private lateinit var leftLine: ImageView
    private lateinit var rightLine: ImageView
    /**
     * Infinite 0..1 animator whose values are ignored; each update acts only as a per-frame tick
     * for edge auto-scroll.
     */
    private val autoScrollAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * Created lazily by findCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Pixels trimmed from the left and right of maxWidth; the visible width is maxWidth -
     * leftOffset - rightOffset and is kept at or above minSeconds × width ratio.
     */
    private var leftOffset: Float = 0f
    private var rightOffset: Float = 0f
    /**
     * Offsets derived from the segment in initLayoutWidths, before any drag.
     */
    private var initLeftOffset: Float = 0f
    private var initRightOffset: Float = 0f
    /**
     * Left padding of framesLayout after the last resize; it becomes negative as the left edge
     * trims inward, and its absolute value gives startTime.
     */
    private var paddingLeftPx: Int = 0
    /**
     * Current visible width in pixels, reported as the width in notifyTrimmed.
     */
    private var trackWidth: Float = 0f

    var enableDragMode: Boolean = true

    /**
     * Visible length in the same units as startTime: offset / 1000 at setSegment, then trackWidth
     * / ratio × speed, rounded, after each resize.
     */
    var duration: Long = 0
    private var startTime: Long = 0
    /**
     * Full source length, the segment's duration / 1000; the basis for maxWidth and the initial
     * right trim.
     */
    private var segmentDurationSec: Long = 0
    private var segmentVideo: SegmentVideo? = null

    /**
     * Overlap length; times the width ratio it is the duration row's left margin and the width
     * removed from the strip, and half of that width is the touch-intercept zone.
     */
    private var overlapDuration: Long = 0

    private lateinit var framesLayoutParams: RelativeLayout.LayoutParams
    private lateinit var topLineParams: RelativeLayout.LayoutParams
    private lateinit var bottomLineParams: RelativeLayout.LayoutParams
    private lateinit var frameHolder: DurationRow
    private lateinit var itemFrameView: ItemFrameView
    /**
     * maxWidth is the untrimmed width; currentWidth is the width after trimming and is changed
     * only by the two resize methods.
     */
    private var maxWidth: Float = 0f
    private var currentWidth: Float = 0f
    /**
     * Screen x of the handles' inner edges from measureHandlePositions; the base values are the
     * origins for snap checks, set on touch down and whenever auto-scroll stops.
     */
    private var leftScreenPos = 0
    private var rightScreenPos = 0
    private var baseLeftPos = 0
    private var baseRightPos = 0
    private var footerSuppressed = false
    /**
     * Edge factor from the last handle move; it scales the auto-scroll step.
     */
    private var dragScale: Float = 1f
    /**
     * Pixels moved since the base position while not auto-scrolling; base + scrollDelta is the
     * position checked against the snap guide.
     */
    private var scrollDelta: Float = 0f
    /**
     * scrollState says which screen edge auto-scroll moves toward; clipState says which handle is
     * being dragged. A tick acts only when both are non-NULL.
     */
    private var scrollState = SlideDirection.NULL
    private var clipState = SlideDirection.NULL
    /**
     * Net pixels the handles moved in the current gesture (the left handle subtracts, the right
     * adds); reported in callbacks and reset on touch up.
     */
    private var clipOffset: Float = 0f
    /**
     * lastDirection and pendingRemainder let moveRightHandle absorb finger movement after a snap
     * jump.
     */
    private var lastDirection = SlideDirection.NULL
    private var pendingRemainder = 0
    private var dragListener: DragListener? = null
    private var itemTrackCallback: ItemTrackCallback? = null
    private var scrollHandler: ScrollController? = null
    private var trackStyle = MultiTrackLayout.TrackStyle.NONE
    var dockerTopLevel: (() -> Boolean)? = null
    /**
     * Divides times when converting to pixels and multiplies pixels when converting back to time.
     */
    private var speed: Float = 1f

    fun getStyle(): MultiTrackLayout.TrackStyle {
        return trackStyle
    }

    /**
     * Does nothing if the state is unchanged, so the animator is started only on a transition.
     * Going to NULL rebases both snap origins on the current handle positions, clears scrollDelta
     * and stops ticks.
     */
    private fun setScrollState(direction: SlideDirection) {
        if (scrollState == direction) return
        scrollState = direction
        when (direction) {
            SlideDirection.NULL -> {
                baseLeftPos = leftScreenPos
                baseRightPos = rightScreenPos
                scrollDelta = 0f
                autoScrollAnimator.cancel()
            }

            else -> autoScrollAnimator.start()
        }
    }

    /**
     * Records which handle the animator ticks should move; NULL makes ticks do nothing.
     */
    private fun setClipState(direction: SlideDirection) {
        if (clipState != direction) {
            clipState = direction
        }
    }

    /**
     * Order within a handle gesture: onDragStarted on down, notifyDragged and notifyRangeChanged
     * on each step, then onDragEnded, notifyTrimmed and notifyClipMoved on up. computeSnapDelta
     * returns extra pixels for the right edge to snap by.
     */
    interface ItemTrackCallback {
        fun onDragStarted(index: Int)
        fun onDragEnded(index: Int)
        fun onFrameTouched(index: Int)
        fun notifyDragged(index: Int, delta: Int, side: Int, offset: Float)
        fun notifyTrimmed(index: Int, startPx: Int, widthPx: Int, side: Int)
        fun notifyClipMoved(index: Int, side: Int, distance: Float, screenX: Int)
        fun notifyRangeChanged(side: Int, start: Int, duration: Int, index: Int, positionX: Float)
        fun getFrameBitmap(path: String, frameIndex: Int): Bitmap?
        fun computeSnapDelta(index: Int, duration: Long, direction: SlideDirection): Float
    }

    /**
     * Resets to style NONE, hides every handle and line, then attaches fresh listeners; setSegment
     * calls it for each new segment.
     */
    private fun hideTrackControls() {
        trackStyle = MultiTrackLayout.TrackStyle.NONE
        leftMoveView.visibility = View.INVISIBLE
        rightMoveView.visibility = View.INVISIBLE
        topLine.visibility = View.INVISIBLE
        bottomLine.visibility = View.INVISIBLE
        leftLine.visibility = View.INVISIBLE
        rightLine.visibility = View.INVISIBLE
        leftMoveView.animate().alpha(0f).setDuration(100).start()
        rightMoveView.animate().alpha(0f).setDuration(100).start()
        bindMoveListeners()
    }

    /**
     * Attaches the handle and frame-strip listeners; for footer items both handles are made
     * untouchable.
     */
    private fun bindMoveListeners() {
        if (footerType) {
            leftMoveView.setTouchAble(false)
            rightMoveView.setTouchAble(false)
        }
        // Positions are measured before each step so that the bounds checks in the move methods
        // use current screen locations.
        leftMoveView.setOnMoveListener { dx, rawX ->
            dragScale = TimelineConfig.computeEdgeFactor(rawX, screenWidth)
            measureHandlePositions()
            onClipDrag(SlideDirection.LEFT, dx, rawX)
        }
        rightMoveView.setOnMoveListener { dx, rawX ->
            dragScale = TimelineConfig.computeEdgeFactor(rawX, screenWidth)
            measureHandlePositions()
            onClipDrag(SlideDirection.RIGHT, dx, rawX)
            ALogger.d(TAG, "right onMove $dragScale   $dx    $rawX")
        }

        // Stops the parent from intercepting so the handle keeps the gesture, and starts a new
        // snap origin from the current position.
        leftMoveView.setOnMoveDownListener { rawX ->
            requestDisallowInterceptTouchEvent(true)
            measureHandlePositions()
            baseLeftPos = leftScreenPos
            scrollDelta = 0f
            itemTrackCallback?.onDragStarted(index)
            ALogger.d(TAG, "left onMove down  $baseLeftPos   $scrollDelta    $index")

        }
        rightMoveView.setOnMoveDownListener { rawX ->
            requestDisallowInterceptTouchEvent(true)
            measureHandlePositions()
            baseRightPos = rightScreenPos
            scrollDelta = 0f
            itemTrackCallback?.onDragStarted(index)
            ALogger.d(TAG, "right onMove down  $baseLeftPos   $scrollDelta    $index")
        }

        // Positions are measured before reporting so notifyClipMoved gets the final screen x;
        // stopping auto-scroll and clearing clipOffset afterwards makes the next gesture start
        // from zero.
        leftMoveView.setOnMoveUpListener { rawX ->
            requestDisallowInterceptTouchEvent(false)
            itemTrackCallback?.onDragEnded(index)
            measureHandlePositions()
            itemTrackCallback?.notifyTrimmed(index, paddingLeftPx, trackWidth.roundToInt(), LEFT)
            itemTrackCallback?.notifyClipMoved(index, LEFT, clipOffset, leftScreenPos)
            setScrollState(SlideDirection.NULL)
            setClipState(SlideDirection.NULL)
            clipOffset = 0f
        }
        rightMoveView.setOnMoveUpListener { rawX ->
            requestDisallowInterceptTouchEvent(false)
            itemTrackCallback?.onDragEnded(index)
            measureHandlePositions()
            itemTrackCallback?.notifyTrimmed(index, paddingLeftPx, trackWidth.roundToInt(), RIGHT)
            itemTrackCallback?.notifyClipMoved(index, RIGHT, clipOffset, rightScreenPos)
            setScrollState(SlideDirection.NULL)
            setClipState(SlideDirection.NULL)
            clipOffset = 0f
        }
        // A tap reports onFrameTouched; a long drag is forwarded to the external dragListener
        // unless drag mode is off or this is a footer.
        framesLayout.setOnTouchListener(
            TimelineTouchListener(
                clickListener = { itemTrackCallback?.onFrameTouched(index) },
                dragListener = object : DragListener {
                    override fun onDragStart(x: Float, y: Float) {
                        if (!enableDragMode) return
                        if (footerType) return
                        // Gives haptic feedback and keeps the parent from taking the drag once it
                        // starts.
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        requestDisallowInterceptTouchEvent(true)
                        dragListener?.onDragStart(x, y)
                    }

                    override fun drag(x: Float, y: Float, isNearLeft: Boolean, isNearRight: Boolean) {
                        if (!enableDragMode) return
                        if (footerType) return
                        dragListener?.drag(x, y, isNearLeft, isNearRight)
                    }

                    override fun endDrag() {
                        if (!enableDragMode) return
                        if (footerType) return
                        requestDisallowInterceptTouchEvent(false)
                        dragListener?.endDrag()
                    }
                }
            )
        )
    }

    /**
     * With an overlap and any style but CLIP, touches whose x lies in the first half of the
     * overlap width are taken by this layout instead of its children. Example: an overlap width of
     * 100 px claims x from 0 to 50. A null event gives x = -1 and fails the first check.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (overlapDuration != 0L && trackStyle != MultiTrackLayout.TrackStyle.CLIP
            && (ev?.x ?: -1f) >= 0
            && (ev?.x ?: 0f) <= overlapDuration * TimelineConfig.getWidthRatio() / 2
        ) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Minimum visible duration in time units; times the width ratio it is the minimum width in
     * pixels.
     */
    private var minSeconds = MIN_CLIP_DURATION

    private fun onClipDrag(direction: SlideDirection, dx: Float, rawX: Float) {
        setClipState(direction)
        onScrollDrag(direction, dx, rawX)
    }

    /**
     * Also called by animator ticks, with clipState as the direction.
     */
    private fun onScrollDrag(direction: SlideDirection, dx: Float, rawX: Float) {
        if (direction == SlideDirection.LEFT) {
            moveLeftHandle(dx, rawX)
        } else if (direction == SlideDirection.RIGHT) {
            moveRightHandle(dx, rawX)
        }
    }

    private fun moveLeftHandle(dx: Float, rawX: Float) {
        // While the finger is outside the handle and moving away from it, moves are ignored, so
        // the handle waits until the finger catches up.
        if (rawX < leftScreenPos - TimelineConfig.trackBorderWidth && dx >= 0) return
        if (rawX > leftScreenPos && dx <= 0) return
        // The move is truncated to whole pixels, so moves under 1 px are dropped.
        var d = dx.toInt()
        if (d == 0) return
        // Snapping works only while not auto-scrolling: if base + scrollDelta comes within
        // SNAP_THRESHOLD of screenPadding / 2, the step becomes the exact distance to that guide.
        // Example: guide 540, leftScreenPos 530, base 500 plus delta 35 gives 535, so d becomes
        // 10.
        if (scrollState == SlideDirection.NULL) {
            scrollDelta += d
            val guideX = TimelineConfig.screenPadding / 2
            if (abs(guideX - (baseLeftPos + scrollDelta)) < SNAP_THRESHOLD) {
                d = (TimelineConfig.screenPadding / 2 - leftScreenPos)
                if (d != 0) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }

            }
        }
        // The left edge cannot extend past the source start; auto-scroll stops at that bound.
        if (leftOffset + d < 0) {
            setScrollState(SlideDirection.NULL)
            return
        }
        // The visible width must stay at least minSeconds × ratio. Example: maxWidth 1000 with no
        // trims and a 33 px minimum rejects d = 980, which would leave 20 px.
        if (maxWidth - leftOffset - rightOffset - d < minSeconds * TimelineConfig.getWidthRatio()) {
            setScrollState(SlideDirection.NULL)
            return
        }
        // The step is applied, resized and reported, and then auto-scroll is updated from the
        // finger's position.
        leftOffset += d
        resizeFromLeft(d.toFloat())
        itemTrackCallback?.notifyDragged(index, d, LEFT, clipOffset)
        setScrollState(rawX)
    }

    private fun moveRightHandle(dx: Float, rawX: Float) {
        if (rawX < rightScreenPos && dx >= 0) return
        if (rawX > rightScreenPos + TimelineConfig.trackBorderWidth && dx <= 0) return
        // Steps that truncate to zero are ignored, as on the left handle.
        if (dx.toInt() == 0) return

        // A step clamped to zero means a bound was reached, so auto-scroll stops.
        var step = clampDelta(dx)
        if (step == 0) {
            setScrollState(SlideDirection.NULL)
            return
        }
        // Tracks pendingRemainder, the snap pixels already applied ahead of the finger. On a
        // reversal smaller than the remainder, the step reduces the remainder and nothing moves;
        // otherwise the remainder is folded into the step and cleared. lastDirection starts as
        // NULL, so the first step always takes this branch.
        val dir = if (step > 0) SlideDirection.RIGHT else SlideDirection.LEFT
        if (dir != lastDirection) {
            if (abs(pendingRemainder) > abs(step)) {
                pendingRemainder += step
                return
            }
            lastDirection = dir
            step += pendingRemainder
            pendingRemainder = 0
        }
        if (pendingRemainder == 0) {
            // The snap is asked for only when not auto-scrolling, passing the duration the strip
            // would have after this step. Example: width 300, step 5, ratio 0.1, speed 1 gives
            // 3050.
            val extra = if (scrollState == SlideDirection.NULL) itemTrackCallback?.computeSnapDelta(index, ((framesLayoutParams.width + step) / TimelineConfig.getWidthRatio().toFloat() * speed).toLong(), lastDirection)?.toInt() ?: 0 else 0
            if (extra != 0) performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            moveRightEdge(step + extra)
            // Keeps the snap jump so that the following finger movement in the same direction is
            // absorbed until it is used up.
            pendingRemainder = extra
        } else {
            // Example: remainder 8, step 3 leaves remainder 5 and no move; then step 7 moves by 2
            // and clears it.
            if (abs(pendingRemainder) > abs(step)) {
                pendingRemainder -= step
            } else {
                moveRightEdge(step - pendingRemainder)
                pendingRemainder = 0
            }
        }
        setScrollState(rawX)
    }

    /**
     * Applies a right-edge step: a positive value extends the strip and lowers rightOffset. Like
     * the left handle, it first snaps to the screen guide using baseRightPos + scrollDelta.
     */
    private fun moveRightEdge(d: Int) {
        var value = d
        if (scrollState == SlideDirection.NULL) {
            scrollDelta += value.toFloat()
            val guideX = TimelineConfig.screenPadding / 2
            if (abs(guideX - (baseRightPos + scrollDelta)) < SNAP_THRESHOLD) {
                value = (TimelineConfig.screenPadding / 2 - rightScreenPos).toInt()
                if (value != 0) {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
                }
            }
        }
        // The nudge and the snap are kept within the source end and the minimum width.
        value = clampDelta(value.toFloat())
        rightOffset -= value
        resizeFromRight(value.toFloat())
        itemTrackCallback?.notifyDragged(index, value, RIGHT, clipOffset)
    }

    /**
     * Limits a right-edge step so the strip cannot extend by more than rightOffset or shrink below
     * guardLength. Example: maxWidth 1000, leftOffset 100, rightOffset 50, guard 33: a step of 80
     * becomes 50, and -900 becomes -817, leaving exactly 33 px. The result is truncated toward
     * zero.
     */
    private fun clampDelta(value: Float): Int {
        val guardLength = minSeconds * TimelineConfig.getWidthRatio()
        var next = value
        if (rightOffset - next < 0) {
            next = rightOffset
        }
        if (maxWidth - leftOffset - rightOffset + next < guardLength) {
            next = guardLength - maxWidth + leftOffset + rightOffset
        }
        return next.toInt()
    }

    /**
     * A finger within paddingLarge of the right edge scrolls right, one near the left edge scrolls
     * left, and anywhere else stops auto-scroll; the right zone is checked first.
     */
    private fun setScrollState(rawX: Float) {
        setScrollState(when {
            rawX >= screenWidth - TimelineConfig.paddingLarge -> SlideDirection.RIGHT
            rawX <= TimelineConfig.paddingLarge -> SlideDirection.LEFT
            else -> SlideDirection.NULL
        })
    }

    /**
     * Fades everything out but leaves visibility as it is and disables the handles; with style
     * NONE, setDurationIcon hides the label.
     */
    fun fadeOutHandles() {
        trackStyle = MultiTrackLayout.TrackStyle.NONE
        leftMoveView.animate().alpha(0f).setDuration(100).start()
        rightMoveView.animate().alpha(0f).setDuration(100).start()
        topLine.animate().alpha(0f).setDuration(100).start()
        bottomLine.animate().alpha(0f).setDuration(100).start()
        leftLine.animate().alpha(0f).setDuration(100).start()
        rightLine.animate().alpha(0f).setDuration(100).start()
        leftMoveView.setTouchAble(false)
        rightMoveView.setTouchAble(false)
        setDurationIcon(duration)
        itemFrameView.setTrackStyle(trackStyle)
    }

    /**
     * Shows the trim handles and top and bottom lines and fades the side lines; the handles become
     * touchable only for non-footer items. Bringing this view to the front draws it above its
     * siblings.
     */
    fun showClipHandles() {
        trackStyle = MultiTrackLayout.TrackStyle.CLIP
        if (!footerType) {
            leftMoveView.setTouchAble(true)
            rightMoveView.setTouchAble(true)
        }
        leftMoveView.visibility = View.VISIBLE
        rightMoveView.visibility = View.VISIBLE
        topLine.visibility = View.VISIBLE
        bottomLine.visibility = View.VISIBLE
        leftMoveView.animate().alpha(1f).setDuration(100).start()
        rightMoveView.animate().alpha(1f).setDuration(100).start()
        topLine.animate().alpha(1f).setDuration(100).start()
        bottomLine.animate().alpha(1f).setDuration(100).start()
        leftLine.animate().alpha(0f).setDuration(100).start()
        rightLine.animate().alpha(0f).setDuration(100).start()
        parent.bringChildToFront(this)
        setDurationIcon(duration)
        itemFrameView.setTrackStyle(trackStyle)
    }

    /**
     * Shows all four border lines and fades out the handles, which stop taking touches.
     */
    fun showLineHandles() {
        trackStyle = MultiTrackLayout.TrackStyle.LINE
        topLine.visibility = View.VISIBLE
        bottomLine.visibility = View.VISIBLE
        leftLine.visibility = View.VISIBLE
        rightLine.visibility = View.VISIBLE
        leftLine.animate().alpha(1f).setDuration(100).start()
        rightLine.animate().alpha(1f).setDuration(100).start()
        topLine.animate().alpha(1f).setDuration(100).start()
        bottomLine.animate().alpha(1f).setDuration(100).start()
        leftMoveView.animate().alpha(0f).setDuration(100).start()
        rightMoveView.animate().alpha(0f).setDuration(100).start()
        leftMoveView.setTouchAble(false)
        rightMoveView.setTouchAble(false)
        setDurationIcon(duration)
        itemFrameView.setTrackStyle(trackStyle)
    }

    /**
     * Detaches both handles and clears the strip's left margin; later style calls still act on the
     * detached handle views.
     */
    fun removeHandles() {
        removeView(leftMoveView)
        removeView(rightMoveView)
        val layoutParams = framesLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.leftMargin = 0
        topLine.visibility = View.INVISIBLE
        bottomLine.visibility = View.INVISIBLE
        leftLine.visibility = View.INVISIBLE
        rightLine.visibility = View.INVISIBLE
        leftMoveView.visibility = View.INVISIBLE
        rightMoveView.visibility = View.INVISIBLE
    }

    fun disableFrameOverlay() {
        itemFrameView.setInteractive(false)
    }


    /**
     * The left position is the left handle's screen x plus the border width; the right position is
     * the right handle's screen x.
     */
    private fun measureHandlePositions() {
        val leftLoc = IntArray(2)
        val rightLoc = IntArray(2)
        leftMoveView.getLocationOnScreen(leftLoc)
        rightMoveView.getLocationOnScreen(rightLoc)
        leftScreenPos = leftLoc[0] + TimelineConfig.trackBorderWidth
        rightScreenPos = rightLoc[0]
        ALogger.d(TAG, "leftPosition is ${leftScreenPos} right position is ${rightScreenPos}")
    }

    fun setDrawPreTransitionOverlap(draw: Boolean) {
        itemFrameView.setDrawPreTransitionOverlap(draw)
    }

    fun setDrawMyTransitionOverlap(draw: Boolean) {
        itemFrameView.setDrawMyTransitionOverlap(draw)
    }


    fun setOnDragListener(listener: DragListener?) {
        dragListener = listener
    }


    /**
     * The layout is inflated first because the lateinit views are used below and by every later
     * method. Each tick moves the active handle by ±paddingSmall × dragScale (example: 10 × 1.5
     * gives 15 px) with rawX at 0 or screenWidth, so setScrollState(rawX) keeps the same edge,
     * then scrolls the container by the same amount.
     */
    init {
        inflateLayout()
        autoScrollAnimator.repeatCount = ValueAnimator.INFINITE
        autoScrollAnimator.addUpdateListener { anim: ValueAnimator? -> if (clipState == SlideDirection.NULL) return@addUpdateListener
            val direction = when (scrollState) {
                SlideDirection.NULL -> return@addUpdateListener
                SlideDirection.LEFT -> (-TimelineConfig.paddingSmall * dragScale).toInt() to 0f
                SlideDirection.RIGHT -> (TimelineConfig.paddingSmall * dragScale).toInt() to screenWidth.toFloat()
            }
            onScrollDrag(clipState, direction.first.toFloat(), direction.second)
            scrollHandler?.scrollBy(direction.first, 0, smooth = false, force = true) }
    }

    /**
     * Caches the child views and their layout params; the resize methods mutate these param
     * objects in place and assign them back.
     */
    private fun inflateLayout() {
        val view = ZeusTransformUtils.inflate(LayoutInflater.from(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), android.content.Context::class.java, "jaldalix.plugin.videoeditor") as Context), ZeusTransformUtils.mapRes(R.layout.layout_video_track, "layout", "layout_video_track"), ZeusTransformUtils.preCheckCast(this, android.view.ViewGroup::class.java, "jaldalix.plugin.videoeditor") as ViewGroup, "jaldalix.plugin.videoeditor")

        val container = view.findViewById<ViewGroup>(ZeusTransformUtils.mapRes(R.id.container, "id", "container"))
        framesLayout = view.findViewById<LinearLayout>(ZeusTransformUtils.mapRes(R.id.framesLayout, "id", "framesLayout"))
        // Wraps the container and frame row that carry the duration label.
        frameHolder = DurationRow(container, framesLayout)
        itemFrameView = view.findViewById<ItemFrameView>(ZeusTransformUtils.mapRes(R.id.itemFrameView, "id", "itemFrameView"))

        leftMoveView = view.findViewById<MoveViewGroup>(ZeusTransformUtils.mapRes(R.id.leftMove, "id", "leftMove"))
        rightMoveView = view.findViewById<MoveViewGroup>(ZeusTransformUtils.mapRes(R.id.rightMove, "id", "rightMove"))

        topLine = view.findViewById<ImageView>(ZeusTransformUtils.mapRes(R.id.ivTopLine, "id", "ivTopLine"))
        bottomLine = view.findViewById<ImageView>(ZeusTransformUtils.mapRes(R.id.ivBottomLine, "id", "ivBottomLine"))
        leftLine = view.findViewById<ImageView>(ZeusTransformUtils.mapRes(R.id.ivLeftLine, "id", "ivLeftLine"))
        rightLine = view.findViewById<ImageView>(ZeusTransformUtils.mapRes(R.id.ivRightLine, "id", "ivRightLine"))
        framesLayoutParams = framesLayout.layoutParams as RelativeLayout.LayoutParams
        topLineParams = topLine.layoutParams as RelativeLayout.LayoutParams
        bottomLineParams = bottomLine.layoutParams as RelativeLayout.LayoutParams
    }

    /**
     * overlapDuration is stored before initLayoutWidths because resizeFromLeft subtracts the
     * overlap width from the strip, and hideTrackControls runs before setDurationIcon so the label
     * starts hidden under style NONE. The label row is then shifted right by the overlap width.
     */
    fun setSegment(segmentVideo: SegmentVideo, idx: Int, overlap: Long, sourceStartMs: Long) {
        startTime = segmentVideo.trimStart / 1000
        duration = ((segmentVideo.offset / 1000) * 1.0f).toLong()

        segmentDurationSec = segmentVideo.duration / 1000
        this.segmentVideo = segmentVideo
        overlapDuration = overlap
        itemFrameView.bind(segmentVideo, idx, overlap, sourceStartMs)
        hideTrackControls()
        initLayoutWidths()
        setDurationIcon(duration)
        if (overlap != 0L) {
            val distance = overlapDuration * TimelineConfig.getWidthRatio().toFloat()
            frameHolder.getRowParams().leftMargin = distance.roundToInt()
        } else {
            frameHolder.getRowParams().leftMargin = 0
        }
    }

    /**
     * Footer-only items get 2 × trackWidth, footers get FOOTER_DURATION_MS, and others get the
     * source length. Example: length 10000, start 2000, duration 5000, ratio 0.1, speed 1 gives
     * maxWidth 1000 and offsets 200 and 300; the two resizes bring the width to 500 and the
     * padding to -200 without firing callbacks.
     */
    private fun initLayoutWidths() {
        maxWidth = (if (isFooterOnly()) {
            2L.toInt().toFloat() * TimelineConfig.trackWidth
        } else {
            if (footerType) {
                (FOOTER_DURATION_MS / speed) * TimelineConfig.getWidthRatio()
            } else {
                (segmentDurationSec / speed) * TimelineConfig.getWidthRatio().toFloat()
            }
        })
        initLeftOffset = (startTime / speed) * TimelineConfig.getWidthRatio().toFloat()
        initRightOffset = if (isFooterOnly() || footerType) 0f else ((segmentDurationSec - duration - startTime) / speed) * TimelineConfig.getWidthRatio().toFloat()
        frameHolder.setMaxWidth(maxWidth.toInt())
        leftOffset = initLeftOffset
        rightOffset = initRightOffset
        framesLayoutParams.width = maxWidth.toInt()
        topLineParams.width = maxWidth.toInt()
        bottomLineParams.width = maxWidth.toInt()
        currentWidth = maxWidth
        resizeFromLeft(initLeftOffset, true)
        resizeFromRight(-initRightOffset, true)
        ALogger.d(TAG, "init left is $initLeftOffset init right is $initRightOffset max length is $maxWidth")
    }

    /**
     * Reads footerSuppressed along with footerType.
     */
    private fun isFooterOnly() = footerType && !footerSuppressed

    /**
     * Also routes the frame view's bitmap requests to the callback.
     */
    fun setItemTrackCallback(callback: ItemTrackCallback) {
        itemTrackCallback = callback
        itemFrameView.frameFetcher = callback::getFrameBitmap
    }

    fun setScrollHandler(handler: ScrollController?) {
        scrollHandler = handler
    }

    /**
     * Only the CLIP style shows the label, with time / speed formatted; every other style hides
     * it.
     */
    private fun setDurationIcon(time: Long) {
        if (trackStyle != MultiTrackLayout.TrackStyle.CLIP) {
            frameHolder.hide()
        } else {
            val text = TimeFormatUtils.formatDuration((time / speed).toLong())
            frameHolder.setDurationText(text)
        }
    }

    /**
     * With no handle being dragged and style CLIP or LINE, slides the label along the strip.
     * centerOffset is scrollX minus half the screen width. Past the row margin, the label shifts
     * by centerOffset minus the margin, clamped to videoWidth - contentWidth. Example: scrollX
     * 1000, screen 1080, margin 50, content 100, video 800 gives 410. Otherwise the shift is 0.
     */
    fun updateScrollPosition(scrollX: Int) {
        val delta = if (clipState == SlideDirection.NULL && (trackStyle == MultiTrackLayout.TrackStyle.CLIP || trackStyle == MultiTrackLayout.TrackStyle.LINE)) {
            val centerOffset = scrollX - screenWidth / 2f
            val videoWidth = ((segmentVideo?.offset ?: 0L) / 1000) * TimelineConfig.getWidthRatio().toFloat()
            val leftLimit = 0 * TimelineConfig.getWidthRatio() / 1000
            when {
                centerOffset > leftLimit + frameHolder.getRowParams().leftMargin -> {
                    if (centerOffset + frameHolder.contentWidth < videoWidth) centerOffset - leftLimit - frameHolder.getRowParams().leftMargin else videoWidth - leftLimit - frameHolder.contentWidth
                }

                else -> 0f
            }
        } else 0f
        frameHolder.setOffsetX(delta)
        // Frame zoom follows the scroll position except for footers.
        if (!footerType) {
            itemFrameView.setZoom(scrollX)
        }
    }

    fun updateFrameOffset(startShift: Float) {
        itemFrameView.setStartShift(startShift)
    }

    fun invalidateFrames() {
        itemFrameView.postInvalidate()
    }

    // Intentionally empty.
    fun onTrackUpdated() {}

    fun setLeftCorner(leftCorner: Boolean) {
        itemFrameView.setLeftCorner(leftCorner)
    }

    fun setRightCorner(rightCorner: Boolean) {
        itemFrameView.setRightCorner(rightCorner)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * On a miss, or when the cached entry is null, looks up the view again and stores the result,
     * including null.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache?.get(id)
        if (cached == null) {
            cached = findViewById(id)
            viewCache?.put(id, cached)
        }
        return cached
    }

    /**
     * A positive d trims from the left and a negative d extends. The frame padding moves by -d so
     * the content stays in place, and adding d to this view's left margin keeps the right edge
     * fixed on screen. Example: ratio 0.1, padding -200, d 30 gives width 470, padding -230,
     * startTime 2300, duration 4700.
     */
    private fun resizeFromLeft(d: Float, viaAnimator: Boolean = false) {
        currentWidth -= d
        topLineParams.width = currentWidth.roundToInt()
        bottomLineParams.width = currentWidth.roundToInt()
        framesLayoutParams.width = currentWidth.roundToInt()
        framesLayout.layoutParams = framesLayoutParams
        topLine.layoutParams = topLineParams
        bottomLine.layoutParams = bottomLineParams
        trackWidth = currentWidth
        framesLayout.setPadding((framesLayout.paddingLeft - d).roundToInt(), 0, 0, 0)
        paddingLeftPx = framesLayout.paddingLeft
        startTime = (abs(paddingLeftPx) / TimelineConfig.getWidthRatio() * speed ).toLong()
        duration = ((trackWidth / TimelineConfig.getWidthRatio()) * speed).roundToInt().toLong()
        setDurationIcon(duration)
        // The strip loses the overlap width and is hidden once nothing is left. Example: width 470
        // with a 50 px overlap leaves 420.
        val stripWidth = bottomLineParams.width - (overlapDuration * TimelineConfig.getWidthRatio().toFloat()).roundToInt()
        frameHolder.setMaxWidth(stripWidth)
        if (stripWidth <= 0) {
            frameHolder.getRowLayout().visibility = View.GONE
        } else {
            frameHolder.getRowLayout().visibility = View.VISIBLE
        }
        //扣减width
        frameHolder.getRowParams().width = stripWidth
        frameHolder.getRowLayout().layoutParams = frameHolder.getRowParams()
        ALogger.d(TAG, "recycle layoutParams.width is ${framesLayoutParams.width}")
        // The initial layout passes viaAnimator = true, which skips the margin shift and callbacks
        // and sets clipOffset to 0.
        if (!viaAnimator) {
            val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
            marginLayoutParams.leftMargin += d.toInt()
            clipOffset -= d
            itemTrackCallback?.notifyRangeChanged(LEFT, startTime.toInt(), duration.toInt(), index, clipOffset)
            itemFrameView.setLeftInset(-clipOffset)
        } else clipOffset = 0f
    }

    /**
     * A positive d extends to the right. Padding is untouched, so startTime stays the same and
     * only the duration changes; the left margin is not shifted, so the left edge stays in place.
     */
    private fun resizeFromRight(d: Float, viaAnimator: Boolean = false) {
        currentWidth += d
        bottomLineParams.width = currentWidth.roundToInt()
        topLineParams.width = currentWidth.roundToInt()
        framesLayoutParams.width = currentWidth.roundToInt()
        framesLayout.layoutParams = framesLayoutParams
        topLine.layoutParams = topLineParams
        bottomLine.layoutParams = bottomLineParams
        paddingLeftPx = framesLayout.paddingLeft
        startTime = (abs(paddingLeftPx) / TimelineConfig.getWidthRatio() * speed).toLong()
        trackWidth = currentWidth
        duration = ((trackWidth / TimelineConfig.getWidthRatio()) * speed).roundToInt().toLong()
        setDurationIcon(duration)
        if (!viaAnimator) {
            clipOffset += d
            itemTrackCallback?.notifyRangeChanged(RIGHT, startTime.toInt(), duration.toInt(), index, clipOffset)
            itemFrameView.setRightInset(clipOffset)
        }
        ALogger.d(TAG, "recycle layoutParams.width is ${framesLayoutParams.width}")
    }

    /**
     * LEFT and RIGHT are the side codes passed to callbacks. MIN_CLIP_DURATION uses the same time
     * units as startTime. SNAP_THRESHOLD is 10 dp in pixels, computed once.
     */
    companion object {
        const val TAG = "ItemTrackLayout"
        const val MIN_CLIP_DURATION = 33
        const val FOOTER_DURATION_MS = 2000L
        const val LEFT = 0
        const val RIGHT = 1
        val SNAP_THRESHOLD = DisplayUtils.dpToPx(10f)
    }
}
