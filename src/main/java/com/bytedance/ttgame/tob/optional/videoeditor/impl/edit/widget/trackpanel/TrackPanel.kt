package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.FrameLayout
import jaldalix.optional.videoeditor.BitmapReadyListener
import jaldalix.optional.videoeditor.DiskCache
import jaldalix.optional.videoeditor.DisplayUtils
import jaldalix.optional.videoeditor.FrameKey
import jaldalix.optional.videoeditor.FrameLoader
import jaldalix.optional.videoeditor.FrameProvider
import jaldalix.optional.videoeditor.MainThread
import jaldalix.optional.videoeditor.PanelModel
import jaldalix.optional.videoeditor.PlayPositionState
import jaldalix.optional.videoeditor.PriorityFrameSetKey
import jaldalix.optional.videoeditor.ScrollState
import jaldalix.optional.videoeditor.SeekInfo
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.optional.videoeditor.ThumbnailCache
import jaldalix.optional.videoeditor.TimelineConfig
import jaldalix.optional.videoeditor.TrackChangeListener
import jaldalix.optional.videoeditor.VideoTrackHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * The timeline: the clips' thumbnail strips under a playhead in the middle. A horizontal drag or fling
 * moves the track and, once it settles, selects that time; the play position moves the track while the
 * video plays. Positions in and out are µs; the panel's own position is ms.
 */
class TrackPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    internal val logTag = "TrackPanel"
    private val multiTrack = MultiTrackLayout(context)
    private val trackControllers = mutableListOf<FrameProvider>()
    private val thumbnailCache = ThumbnailCache()
    internal var videoTrackHolder: VideoTrackHolder? = null
    internal val timeline: PanelModel by lazy(PanelModelProvider)
    internal var currentPosition = 0L
    private val scroller by lazy(ScrollerFactory(context))
    private val segments = mutableListOf<SegmentVideo>()
    private var listener: TrackChangeListener? = null
    private val seekListener = TrackSeekListener(this) { time ->
        listener?.onTrackSelected(SeekInfo(time * 1000L, isFromUser = true))
    }
    private var scrollState = ScrollState.IDLE
    private var velocityTracker: VelocityTracker? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var downX = 0f
    private var downScrollX = 0
    private var trimIndex = 0
    private val playheadPaint = Paint().apply { color = Color.WHITE }

    /** The clip the panel edits: set by the segment panel, trimmed by applyTrim. */
    var segmentVideo: SegmentVideo? = null

    /** The frame at the start of segmentVideo. */
    val segmentBitmap: Bitmap?
        get() = segmentVideo?.let { getFrameAt(it.path, FrameLoader.roundToSecond((it.trimStart / 1000).toInt())) }

    init {
        addView(multiTrack, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        videoTrackHolder = VideoTrackHolder(this, multiTrack)
        multiTrack.onTrimmed = { index, startPx, widthPx, side -> onTrimmed(index, startPx, widthPx, side) }
        setWillNotDraw(false)
    }

    fun setTrackPanelActionListener(listener: TrackChangeListener) {
        this.listener = listener
    }

    internal fun addTrackController(controller: FrameProvider) {
        trackControllers.add(controller)
    }

    /** Moves the track to the play position; callable from any thread. */
    fun updatePlayPosition(state: PlayPositionState) {
        syncPlayPosition(state, false)
    }

    /** Moves the track to the play position; a forced move also reloads the visible frames at once. */
    fun syncPlayPosition(state: PlayPositionState, force: Boolean) {
        MainThread.runOnMainThreadOrNow {
            // the finger or a fling holds the track
            if (scrollState != ScrollState.IDLE && !force) return@runOnMainThreadOrNow
            currentPosition = state.position / 1000
            videoTrackHolder?.updatePosition((currentPosition * TimelineConfig.getWidthRatio()).roundToInt(), force = force)
        }
    }

    internal fun onPositionChanged(animate: Boolean) {
        refresh()
    }

    fun insertSegment(segment: SegmentVideo) {
        segments.add(segment)
        videoTrackHolder?.reloadSegments(segments.toList())
    }

    /** Shows these clips; a duration also bounds the play position (ms). */
    fun bindSegments(segmentList: List<SegmentVideo>, duration: Long?) {
        segments.clear()
        segments.addAll(segmentList)
        MainThread.postToMainThread(0L, UpdateModelAction(this, segmentList, duration))
    }

    fun refreshTrack() {
        videoTrackHolder?.reloadSegments(segments.toList())
    }

    /** Shows segmentVideo alone. */
    fun refreshSegment() {
        segments.clear()
        segmentVideo?.let { segments.add(it) }
        refreshTrack()
    }

    /** Sets the trimmed clip's start and end (µs in the source) and redraws it. */
    fun applyTrim(start: Long, end: Long, side: Int) {
        val segment = segments.getOrNull(trimIndex) ?: segmentVideo ?: return
        segment.trimStart = start
        segment.trimEnd = end
        segment.offset = end - start
        // rebuilt after the handle's touch has been dispatched
        MainThread.postToMainThread { refreshTrack() }
    }

    private fun onTrimmed(index: Int, startPx: Int, widthPx: Int, side: Int) {
        val segment = segments.getOrNull(index) ?: return
        trimIndex = index
        val ratio = TimelineConfig.getWidthRatio()
        listener?.onSegmentResized(segment, (abs(startPx) / ratio).roundToInt(), (widthPx / ratio).roundToInt(), side)
    }

    /** Loads the frames that the clips on screen need and have not got, the most urgent first. */
    fun refresh() {
        val holder = videoTrackHolder ?: return
        for (provider in trackControllers) {
            holder.launch {
                val unloaded = thumbnailCache.collectUnloaded(listOf(provider.frame))
                val groups = unloaded.groupBy { PriorityFrameSetKey(it.path, it.priority) }
                for ((key, frames) in groups.entries.sortedByDescending { it.key.priority }) {
                    withContext(Dispatchers.IO) {
                        FrameLoader.loadFrames(key.path, frames, TimelineConfig.trackWidth, TimelineConfig.trackHeight, object : BitmapReadyListener {
                            override fun onBitmapReady(cacheKey: FrameKey, bitmap: Bitmap?) {
                                bitmap ?: return
                                holder.launch {
                                    thumbnailCache.updateBitmap(cacheKey, bitmap)
                                    provider.onFrameLoaded(cacheKey)
                                    listener?.onFrameReady(bitmap, cacheKey == frames.last().key)
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /** The thumbnail of a file at a time (ms): from memory, else from the disk cache; null when not extracted yet. */
    fun getFrameAt(path: String, time: Int): Bitmap? {
        return thumbnailCache.getEntry(FrameKey(path, time))?.bitmap
            ?: DiskCache.getFile(FrameLoader.frameCacheKey(path, time))?.let { BitmapFactory.decodeFile(it.path) }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                scrollState = ScrollState.DRAGGING
                return true
            }
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> {
                if (scrollState != ScrollState.DRAGGING && abs(ev.x - downX) <= touchSlop) return true
                scrollState = ScrollState.DRAGGING
                parent?.requestDisallowInterceptTouchEvent(true)
                seekListener.onSeek(ScrollState.DRAGGING, toTime(downScrollX + (downX - ev.x).roundToInt()), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                val velocity = -tracker.xVelocity.toInt()
                tracker.recycle()
                velocityTracker = null
                if (scrollState != ScrollState.DRAGGING) return true
                if (abs(velocity) > minFlingVelocity) {
                    scrollState = ScrollState.SETTLING
                    scroller.fling(multiTrack.getMyScrollX(), 0, velocity, 0, 0, multiTrack.contentWidth, 0, 0)
                    postInvalidateOnAnimation()
                } else {
                    settle(multiTrack.getMyScrollX())
                }
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scrollState != ScrollState.SETTLING || !scroller.computeScrollOffset()) return
        if (scroller.isFinished) {
            settle(scroller.currX)
        } else {
            videoTrackHolder?.moveTrackTo(toTime(scroller.currX))
            postInvalidateOnAnimation()
        }
    }

    private fun startTouch(ev: MotionEvent) {
        if (scrollState == ScrollState.SETTLING) scroller.abortAnimation()
        scrollState = ScrollState.IDLE
        downX = ev.x
        downScrollX = multiTrack.getMyScrollX()
    }

    /** The track stops at this position: the time there is selected. */
    private fun settle(position: Int) {
        scrollState = ScrollState.IDLE
        val time = toTime(position)
        currentPosition = time.toLong()
        seekListener.onSeek(ScrollState.IDLE, time, 0)
        refresh()
    }

    private fun toTime(position: Int): Int =
        (position.coerceIn(0, multiTrack.contentWidth) / TimelineConfig.getWidthRatio()).roundToInt()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val half = DisplayUtils.dpToPx(1f).toFloat()
        canvas.drawRect(width / 2f - half, 0f, width / 2f + half, height.toFloat(), playheadPaint)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoTrackHolder?.destroy()
    }
}
