/*
 * Draws a horizontally scrollable audio waveform as vertical bars, one per wave sample, inside a
 * fixed-width window centered on the screen, and drives playback progress from a frame loop.
 * bindMusicControl loads the sample data off the main thread and then calls start, which posts run
 * on a Handler every frameDelay ms. Each run redraws and notifies updateNotify until pause, stop
 * or detach removes the callback. onDraw sorts bars into three groups: dimmed bars outside the
 * window, played bars from the window start up to the control's progress, and unplayed bars after
 * those. Dragging scrolls through the clamped scrollTo; on release it seeks the control by scrollX
 * relative to waveWidth and restarts the loop.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver

import com.volcengine.zeus.transform.ZeusTransformUtils

import android.support.v4.app.ActivityCompat
import jaldalix.optional.videoeditor.MusicInfoLoader
import jaldalix.optional.videoeditor.MusicInfoLoader.MusicFileInfo
import jaldalix.optional.videoeditor.DisplayUtils
import jaldalix.plugin.videoeditor.R

import kotlin.coroutines.CoroutineContext
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements Runnable so the view itself is the posted frame callback, and start, pause, stop and
 * detach each remove that one callback.
 */
class MusicWavePreview : View, Runnable {

    /**
     * Called once per frame from run, right after the redraw is requested, so a listener can
     * follow playback at the frame rate.
     */
    interface UpdateNotifier {
        fun onUpdate()
    }

    private var selectWavePaint: Paint = Paint()
    private var selectFlatPaint: Paint = Paint()
    private var waveHeight = 0
    private var viewWidth = 0
    private var musicControl: MusicWavePreviewContent.MusicControl? = null
    private var musicInfo: MusicFileInfo? = null
    private var isPlaying: Boolean = false
    /**
     * lastTouchX holds the x of the last applied scroll step and only matters once isDragging is
     * set.
     */
    private var touchDownX = 0
    private var lastTouchX = 0
    private var isDragging = false
    var updateNotify: UpdateNotifier? = null
    /**
     * Created lazily by run on a frame after a control is bound; it stays null while musicInfo is
     * null.
     */
    private var clock: PlaybackClock? = null

    companion object {
        val defaultWaveColor = Color.parseColor("#FFFFFF")
        val emptyWaveColor = Color.parseColor("#BDBDBD")
        /**
         * These live in the companion, so every instance shares them: positionScale changes
         * getCurrentPlayPosition for all views, and frameDelay is the gap in ms between frames (16
         * ms gives about 60 per second).
         */
        var positionScale = 66
        var frameDelay = 16L
    }

    /**
     * Applied when the next bindMusicControl load finishes, so it must be set before binding to
     * take effect.
     */
    private var initialScroll = 0

    /**
     * Clamps every scroll, including scrollBy from dragging, to 0..maxWidth, the bar span minus
     * the window width; for example, 200 bars at a 5 px step with a 600 px window give 1000 - 600
     * = 400. With no musicInfo the bound is 0, and a control that reports it cannot scroll pins
     * the view at 0.
     */
    override fun scrollTo(x: Int, y: Int) {
        //重写scroll方法，让view不可滚动或滚动范围为音乐长度
        var sx = x;
        var maxWidth = musicInfo?.run {
            barStep * (musicWaveData?.size ?: 0) - waveWidth
        } ?: 0;
        if (sx < 0) {
            sx = 0;
        } else if (musicControl?.canScroll() == false) {
            sx = 0;
        } else if (sx > maxWidth) {
            sx = maxWidth;
        }
        super.scrollTo(sx, y);
    }


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * One frame: it redraws and notifies, then re-posts itself. Once musicControl becomes null the
     * block is skipped and nothing is posted again, which ends the loop.
     */
    override fun run() {
        musicControl?.run {
            if (clock == null) {
                clock = musicInfo?.run {
                    PlaybackClock(duration)
                }
            }
            // During a drag the frame redraw is skipped, because the scroll changes trigger their
            // own redraws.
            if (!isDragging) {
                invalidate()
            }
            updateNotify?.onUpdate()
            handler.postDelayed(this@MusicWavePreview, frameDelay)
        }
    }


    /**
     * The first advance records the reported position. Later calls return the reported position
     * unless it went backwards; then the last position is extended by the wall-clock time since
     * the previous call, capped at duration.
     */
    class PlaybackClock(var duration: Int) {
        private var isActive = false
        private var startTime = 0
        private var lastPosition = 0;

        private fun start(position: Int) {
            isActive = true
            startTime = (System.currentTimeMillis().toInt())
            lastPosition = position;
        }

        /**
         * Example: with lastPosition 1000, a call 16 ms later with 990 returns 1000 + 16 = 1016,
         * and a call with 1020 returns 1020. Truncating currentTimeMillis to Int can wrap, but the
         * difference of two nearby truncated values still equals the elapsed ms.
         */
        fun advance(position: Int): Int {
            if (!isActive) {
                start(position);
                return position;
            }


            var realPos = position
            val cur = System.currentTimeMillis().toInt()
            if (realPos < lastPosition) {
                realPos = cur - startTime + lastPosition;
                if (realPos > duration) {
                    realPos = duration;
                }
            }
            startTime = cur;
            lastPosition = realPos;
            return realPos;
        }

        /**
         * Makes the next advance start timing again from its argument instead of extrapolating
         * from an old time base.
         */
        fun reset() {
            isActive = false;
        }
    }

    /**
     * 命中的宽度
     */
    private var waveWidth = ZeusTransformUtils.getResources(this, "jaldalix.plugin.videoeditor").getDimensionPixelSize(ZeusTransformUtils.mapRes(R.dimen.music_wave_width, "dimen", "music_wave_width"));

    private var leftPadding = DisplayUtils.dpToPx(16f)
    private var strokeWidth = DisplayUtils.dpToPx(1.5f)
    private var barStep = DisplayUtils.dpToPx(2.5f)

    /**
     * Runs from each constructor body after all property initializers, so the Paint fields
     * declared later in the class already exist here.
     */
    private fun init() {
        // Centers the window on the screen: a 1080 px screen and a 600 px window give (1080 - 600)
        // / 2 = 240. Bar x positions start at leftPadding, so at scrollX 0 bar 0 sits on the
        // window's left edge.
        leftPadding = (DisplayUtils.getScreenWidth(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context) - waveWidth) / 2

        wavePaint.run {
            color = waveColor
            strokeWidth = this@MusicWavePreview.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        selectWavePaint.run {
            color = ActivityCompat.getColor(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context, ZeusTransformUtils.mapRes(R.color.music_item_select_color, "color", "music_item_select_color"))
            strokeWidth = this@MusicWavePreview.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        dimWavePaint.run {
            color = ActivityCompat.getColor(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context, ZeusTransformUtils.mapRes(R.color.music_no_play_wave_color, "color", "music_no_play_wave_color"))
            strokeWidth = this@MusicWavePreview.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        // The flat paints use a 1 px stroke for the short center-line segments that stand in for
        // near-silent samples; the bar paints use the thicker strokeWidth.
        flatWavePaint.run {
            color = waveColor
            strokeWidth = 1f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        selectFlatPaint.run {
            color = ActivityCompat.getColor(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context, ZeusTransformUtils.mapRes(R.color.music_item_select_color, "color", "music_item_select_color"))
            strokeWidth = 1f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        dimFlatPaint.run {
            color = ActivityCompat.getColor(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context, ZeusTransformUtils.mapRes(R.color.music_no_play_wave_color, "color", "music_no_play_wave_color"))
            strokeWidth = 1f
            style = Paint.Style.STROKE
            isAntiAlias = true
        }

        emptyPaint.run {
            color = emptyWaveColor
            strokeWidth = this@MusicWavePreview.strokeWidth.toFloat()
            style = Paint.Style.STROKE
            isAntiAlias = true;
        }

        // onGlobalLayout fires after every layout pass. Until the first one, waveHeight is 0, so
        // every bar collapses to a flat segment.
        this.viewTreeObserver.addOnGlobalLayoutListener(ZeusTransformUtils.preCheckCast(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Size is recorded when height or width differs from the stored values.
                if (waveHeight != height || viewWidth != width) {
                    waveHeight = height
                    viewWidth = width
                    visibleRect = Rect(0, 0, leftPadding, waveHeight)
                }
            }

        }, ViewTreeObserver.OnGlobalLayoutListener::class.java, "jaldalix.plugin.videoeditor") as ViewTreeObserver.OnGlobalLayoutListener)
    }

    /**
     * A drag starts only after the finger moves farther than the system touch slop from where it
     * went down, so a tap never scrolls or seeks. Returning true on down is needed to receive the
     * later move and up events.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            touchDownX = event.x.toInt()
            return true;
        } else if (event?.action == MotionEvent.ACTION_MOVE) {
            var touchX = event.x.toInt();
            if (!isDragging) {
                var dis = Math.abs(touchX - touchDownX)
                val touchSlop = ViewConfiguration.get(ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context, "jaldalix.plugin.videoeditor"), Context::class.java, "jaldalix.plugin.videoeditor") as Context).scaledTouchSlop
                if (dis > touchSlop) {
                    isDragging = true;
                    // Starting from touchDownX makes the first scroll include the slop distance,
                    // so the content stays under the finger.
                    lastTouchX = touchDownX;
                    // Stops an enclosing parent from taking over the gesture once it counts as a
                    // drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
            if (isDragging) {
                // The content follows the finger: a move 10 px to the right gives delta -10 and
                // scrolls toward the start.
                val delta = lastTouchX - touchX
                scrollBy(delta, 0)
                lastTouchX = touchX
            }
        } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
            if (isDragging) {
                var touchX = event.x.toInt();
                val delta = lastTouchX - touchX
                scrollBy(delta, 0)
                // The seek ratio is the scroll offset over the window width, so scrollX 300 with a
                // 600 px window seeks to 0.5.
                var positionRatio: Float = scrollX.toFloat() / waveWidth.toFloat()
                musicControl?.seekTo(positionRatio)

                clock?.reset();
                start();
                isDragging = false;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Converts the scroll offset into bars and scales by positionScale, multiplying before
     * dividing: scrollX 100 at a 5 px step gives 100 * 66 / 5 = 1320.
     */
    fun getCurrentPlayPosition(): Int {
        return scrollX * positionScale / barStep;
    }


    private var dimWavePath = Path()
    private var dimFlatPath = Path()

    private var selectWavePath = Path()
    private var selectFlatPath = Path()

    private var wavePath = Path()
    private var flatWavePath = Path()
    /**
     * Setting the same color does nothing. A new color recolors only the unplayed bars and their
     * flat segments; the played and dimmed colors come from resources.
     */
    var waveColor: Int = defaultWaveColor
        set(value) {
            if (value == field) {
                return
            }
            field = value
            wavePaint.color = value
            flatWavePaint.color = value
            invalidate()
        }
    private var wavePaint = Paint()

    private var emptyPaint = Paint()
    private var dimWavePaint = Paint()
    private var dimFlatPaint = Paint()
    private var flatWavePaint = Paint()

    /**
     * With musicControl null, the frame loop ends at the next run and any bind still loading drops
     * its result. With musicInfo null, scrollTo clamps to 0 and onDraw shows the placeholder.
     */
    fun reset() {
        musicControl = null
        musicInfo = null
        scrollTo(0, 0)
        invalidate();
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the view height. Each bar is drawn symmetrically around this center line, with
        // value * halfHeight as its half-length.
        var halfHeight: Int = waveHeight / 2
        // run is inline, so the return below exits onDraw itself: with missing or empty wave data
        // nothing is drawn, not even the placeholder.
        musicInfo?.run {
            var size = musicWaveData?.size

            if (size == null || size == 0) {
                return
            }

            // Bar i sits at leftPadding + i * barStep in content coordinates, and the framework
            // shifts the canvas by scrollX. With leftPadding 60, barStep 5, waveWidth 600 and
            // scrollX 100, the dimmed range starts at 40 / 5 = 8, the bar at the screen's left
            // edge.
            val waveDimStartStep =
                max(0, (scrollX - leftPadding) / barStep)
            // In the same example this is 660 / 5 + 40 / 5 = 140, the first bar past the window.
            // Division truncates toward zero, so at scrollX 0 it is 132 + (-60 / 5) = 120.
            val windowEndStep =
                ((waveWidth + leftPadding) / barStep
                        + (scrollX - leftPadding) / barStep)
            // When scrolling is allowed, the dimmed range spans one screen width, (600 + 60 + 60)
            // / 5 = 144 bars, giving 152. When the control forbids scrolling, it spans only
            // waveWidth.
            val waveDimEndStep =
                (waveDimStartStep
                        + (waveWidth
                        + leftPadding
                        + if (musicControl?.canScroll() == false) -leftPadding else leftPadding) / barStep)

            val windowStartStep =
                max(0, scrollX / barStep)

            // The played range runs from the window start for progress times the window width:
            // progress 0.25 gives 20 + 150 / 5 = 50, so bars 20..50 are played and 51..139 are
            // unplayed.
            val playedEndStep: Int = windowStartStep +
                    ((musicControl?.run {
                        getProgress() * waveWidth
                    } ?: 0f) / barStep).toInt()

            wavePath.reset()
            flatWavePath.reset()
            selectWavePath.reset()
            selectFlatPath.reset()
            dimWavePath.reset()
            dimFlatPath.reset()

            // Every loop reads samples with i % size, so indices past the data wrap around to its
            // start. A sample whose half-length truncates to 0 becomes a center-line segment, so
            // silent stretches stay visible. Any other sample becomes a vertical line shifted by
            // half a stroke, so the bar's left edge sits on its step.
            for (i in waveDimStartStep until windowStartStep) {
                var value = musicWaveData?.get(i % size) ?: continue
                val lHeight = value * halfHeight
                if (lHeight.toInt() == 0) {
                    dimFlatPath.moveTo(leftPadding + i * barStep.toFloat(), halfHeight.toFloat());
                    dimFlatPath.lineTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth,
                        halfHeight.toFloat()
                    );
                } else {
                    dimWavePath.moveTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                        (halfHeight - lHeight).toFloat()
                    )
                    dimWavePath.lineTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                        (halfHeight + lHeight).toFloat()
                    )
                }
            }

            if (windowStartStep <= playedEndStep) {
                for (i in windowStartStep..playedEndStep) {
                    var value = musicWaveData?.get(i % size) ?: continue
                    val lHeight = value * halfHeight
                    if (lHeight.toInt() == 0) {
                        selectFlatPath.moveTo(leftPadding + i * barStep.toFloat(), halfHeight.toFloat());
                        selectFlatPath.lineTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth,
                            halfHeight.toFloat()
                        );
                    } else {
                        selectWavePath.moveTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                            (halfHeight - lHeight).toFloat()
                        )
                        selectWavePath.lineTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                            (halfHeight + lHeight).toFloat()
                        )
                    }
                    if (i == playedEndStep) {
                        break;
                    }
                }
            }

            for (i in playedEndStep + 1 until windowEndStep) {
                if (windowStartStep > i || playedEndStep < i) {
                    var value = musicWaveData?.get(i % size) ?: continue
                    val lHeight = value * halfHeight
                    if (lHeight.toInt() == 0) {
                        flatWavePath.moveTo(leftPadding + i * barStep.toFloat(), halfHeight.toFloat());
                        flatWavePath.lineTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth,
                            halfHeight.toFloat()
                        );
                    } else {
                        wavePath.moveTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                            (halfHeight - lHeight).toFloat()
                        )
                        wavePath.lineTo(
                            leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                            (halfHeight + lHeight).toFloat()
                        )
                    }
                }
            }

            for (i in windowEndStep until waveDimEndStep) {
                var value = musicWaveData?.get(i % size) ?: continue
                val lHeight = value * halfHeight
                if (lHeight.toInt() == 0) {
                    dimFlatPath.moveTo(leftPadding + i * barStep.toFloat(), halfHeight.toFloat());
                    dimFlatPath.lineTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth,
                        halfHeight.toFloat()
                    );
                } else {
                    dimWavePath.moveTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                        (halfHeight - lHeight).toFloat()
                    )
                    dimWavePath.lineTo(
                        leftPadding + i * barStep.toFloat() + strokeWidth / 2,
                        (halfHeight + lHeight).toFloat()
                    )
                }
            }

            // Each path collects all the bars of its group, so a frame takes six draw calls; the
            // dimmed paths are drawn last.
            canvas.drawPath(wavePath, wavePaint);
            canvas.drawPath(flatWavePath, flatWavePaint);
            canvas.drawPath(selectWavePath, selectWavePaint)
            canvas.drawPath(selectFlatPath, selectFlatPaint)
            canvas.drawPath(dimWavePath, dimWavePaint)
            canvas.drawPath(dimFlatPath, dimFlatPaint);
        } ?: run {
            //musicInfo没初始化的情况注意
            emptyPath.reset();
            // Placeholder before data loads: a tick strokeWidth long, centered vertically, every
            // barStep from leftPadding across viewWidth, plus one extra tick.
            for (i in 0 until viewWidth / barStep + 1) {
                emptyPath.moveTo(
                    (leftPadding + i * barStep + strokeWidth / 2).toFloat(),
                    (waveHeight / 2 - strokeWidth / 2).toFloat()
                )
                emptyPath.lineTo(
                    (leftPadding + i * barStep + strokeWidth / 2).toFloat(),
                    (waveHeight / 2 + strokeWidth / 2).toFloat()
                )
            }
            canvas.drawPath(emptyPath, emptyPaint);
        }
    }

    private var emptyPath = Path()
    private var visibleRect = Rect()


    /**
     * Clears isPlaying so a reattach does not resume; unlike stop, it keeps the scroll position.
     */
    fun pause() {
        handler.removeCallbacks(this)
        isPlaying = false;
        clock?.reset();
    }

    /**
     * Swaps the control at once but keeps the previous musicInfo until the new load finishes; a
     * null file path loads nothing.
     */
    fun bindMusicControl(
        musicControl: MusicWavePreviewContent.MusicControl,
        windowDuration: Int
    ) {
        this.musicControl = musicControl
        // Loading runs on the IO dispatcher.
        musicControl.getFilePath()?.let { it ->
            CoroutineScope(ZeusTransformUtils.preCheckCast(Dispatchers.IO, CoroutineContext::class.java, "jaldalix.plugin.videoeditor") as CoroutineContext).launch {
                val musicFileInfo = MusicInfoLoader.loadMusicInfo(it, windowDuration)
                // The result is applied on the main dispatcher because it changes view state.
                CoroutineScope(ZeusTransformUtils.preCheckCast(Dispatchers.Main, CoroutineContext::class.java, "jaldalix.plugin.videoeditor") as CoroutineContext).launch {
                    // A reset or a later bind while this loaded makes it stale, so it is dropped.
                    if (this@MusicWavePreview.musicControl !== musicControl) return@launch
                    // musicInfo must be set before scrollTo and start: the clamp needs the new bar
                    // count, and start returns without posting while musicInfo is null.
                    musicInfo = musicFileInfo
                    scrollTo(initialScroll, 0)
                    start()
                    // On a first bind the clock is still null here, because run creates it on a
                    // later frame; on a rebind the existing clock is reset and given the new
                    // duration.
                    clock?.reset();
                    clock?.duration = musicFileInfo.duration.toInt();
                    invalidate();

                }
            }
        }
    }

    fun setInitialScroll(initialLeft: Int) {
        initialScroll = initialLeft;
    }

    /**
     * Resumes the loop after a detach that happened during playback, because detaching removes the
     * callback but leaves isPlaying set.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isPlaying) {
            start()
        }

    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(this)
    }

    /**
     * Removing the callback before posting keeps at most one frame pending, so repeated calls
     * never run two loops.
     */
    fun start() {
        if (musicInfo == null) {
            return
        }
        if (!isPlaying) {
            isPlaying = true
        }
        handler.removeCallbacks(this)
        handler.postDelayed(this, frameDelay)
    }


    /**
     * Handler() binds to the Looper of the thread that constructs the view.
     */
    private val handler = Handler()
    /**
     * Like pause, but it also scrolls back to the start and leaves the clock as it is.
     */
    fun stop() {
        handler.removeCallbacks(this)
        isPlaying = false
        scrollTo(0, 0)
    }

}
