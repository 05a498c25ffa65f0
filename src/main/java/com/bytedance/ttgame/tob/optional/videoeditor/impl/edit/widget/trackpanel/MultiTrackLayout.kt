package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.ViewGroup
import jaldalix.optional.videoeditor.ItemTrackLayout
import jaldalix.optional.videoeditor.ScrollController
import jaldalix.optional.videoeditor.SeekListener
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.optional.videoeditor.SlideDirection
import jaldalix.optional.videoeditor.TimelineConfig
import jaldalix.plugin.videoeditor.R
import kotlin.math.roundToInt

/**
 * The clips of the track, one ItemTrackLayout each, laid end to end from the middle of this view. The
 * scroll x is the track position (px) under the playhead at the middle. Neighbouring clips overlap by
 * their trim handles, so a selected clip is brought to the front.
 */
class MultiTrackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs), ItemTrackLayout.ItemTrackCallback, ScrollController {

    enum class TrackStyle { NONE, CLIP, LINE }

    interface Callback {
        fun getTimeMarks(): List<Long>
        fun getFrameBitmap(path: String, time: Int): Bitmap?
        fun onUpdate()
        fun getOffset(): Long
    }

    private var seekListener: SeekListener? = null
    private var callback: Callback? = null
    private val tracks = mutableListOf<ItemTrackLayout>()

    /** Told when a trim handle is released: clip index, frames' left padding (px), visible width (px), side. */
    var onTrimmed: ((Int, Int, Int, Int) -> Unit)? = null

    /** Length of the clips on the track, px. */
    var contentWidth = 0
        private set

    fun setListeners(seekListener: SeekListener, callback: Callback) {
        this.seekListener = seekListener
        this.callback = callback
    }

    fun init(segments: List<SegmentVideo>) {
        removeAllViews()
        tracks.clear()
        segments.forEachIndexed { i, segment ->
            val track = ItemTrackLayout(context)
            track.index = i
            addView(track, MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            track.setItemTrackCallback(this)
            track.setScrollHandler(this)
            track.setSegment(segment, i, 0L, segment.startTime)
            tracks.add(track)
        }
        updateFrames()
    }

    fun getMyScrollX(): Int = scrollX

    fun setPosition(position: Int) {
        scrollTo(position, 0)
        tracks.forEach { it.updateScrollPosition(position) }
    }

    /** Moves the track so that [time] (ms) is under the playhead; forced moves also redraw the frames. */
    fun moveTo(time: Int, animate: Boolean, force: Boolean) {
        setPosition((time * TimelineConfig.getWidthRatio()).roundToInt())
        if (force) updateFrames()
    }

    fun updateFrames() {
        tracks.forEach { it.updateScrollPosition(scrollX) }
        callback?.onUpdate()
    }

    fun refreshFrames() {
        tracks.forEach { it.invalidateFrames() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        val unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        for (track in tracks) {
            measureChild(track, unbounded, heightMeasureSpec)
            height = maxOf(height, track.measuredHeight)
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val start = (r - l) / 2
        var cursor = start
        for (track in tracks) {
            // The frames begin after the left handle; a left trim moves the clip right by its margin.
            val handle = track.findCachedView(R.id.leftMove)?.measuredWidth ?: 0
            val left = cursor + (track.layoutParams as MarginLayoutParams).leftMargin - handle
            track.layout(left, paddingTop, left + track.measuredWidth, paddingTop + track.measuredHeight)
            cursor = left + track.measuredWidth - handle
        }
        contentWidth = cursor - start
    }

    override fun onDragStarted(index: Int) {}

    override fun onDragEnded(index: Int) {
        seekListener?.onReset()
    }

    override fun onFrameTouched(index: Int) {
        seekListener?.onIndexChanged(index)
        tracks.forEach { if (it.index == index) it.showClipHandles() else it.fadeOutHandles() }
    }

    // The clip lays out its own handles and frames while a handle moves.
    override fun notifyDragged(index: Int, delta: Int, side: Int, offset: Float) {}

    override fun notifyTrimmed(index: Int, startPx: Int, widthPx: Int, side: Int) {
        onTrimmed?.invoke(index, startPx, widthPx, side)
    }

    override fun notifyClipMoved(index: Int, side: Int, distance: Float, screenX: Int) {}

    override fun notifyRangeChanged(side: Int, start: Int, duration: Int, index: Int, positionX: Float) {
        seekListener?.onCropChanged(side, start, duration, index, positionX)
    }

    override fun getFrameBitmap(path: String, frameIndex: Int): Bitmap? = callback?.getFrameBitmap(path, frameIndex)

    // A trimmed edge snaps to the playhead in ItemTrackLayout; the track has no other snap points.
    override fun computeSnapDelta(index: Int, duration: Long, direction: SlideDirection): Float = 0f

    override fun scrollBy(dx: Int, dy: Int, smooth: Boolean, checkBounds: Boolean, force: Boolean) {
        setPosition(scrollX + dx)
    }

    override fun scrollToPosition(position: Int, smooth: Boolean) {
        setPosition(position)
    }

    override fun smoothScrollToPosition(position: Int) {
        setPosition(position)
    }
}
