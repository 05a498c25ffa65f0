package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import jaldalix.optional.videoeditor.AppContextHolder
import jaldalix.optional.videoeditor.SeekInfo
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.optional.videoeditor.TrackChangeListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrackPanelTest {

    /** 2 s, 64x48, 10 fps. */
    private val clipPath = File(javaClass.getResource("/media/clip.mp4")!!.toURI()).path

    private val seeks = mutableListOf<SeekInfo>()
    private val resizes = mutableListOf<List<Int>>()

    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun touch(panel: TrackPanel, vararg steps: Pair<Int, Float>) {
        val down = SystemClock.uptimeMillis()
        steps.forEach { (action, x) -> panel.dispatchTouchEvent(MotionEvent.obtain(down, down, action, x, 10f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheClipWithThumbnailsSeeksOnScrollAndTrimsWithTheHandles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppContextHolder.init(activity.application)
        val panel = TrackPanel(activity, null)
        activity.setContentView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        panel.setTrackPanelActionListener(object : TrackChangeListener {
            override fun onTrackMoved(fromIndex: Int, toIndex: Int, startTime: Long, endTime: Long) {}
            override fun onFrameReady(bitmap: Bitmap, completed: Boolean) {}
            override fun onSegmentMoved(segment: SegmentVideo, start: Long, end: Long) {}
            override fun onTrackSelected(track: SeekInfo) { seeks.add(track) }
            override fun onSegmentResized(segment: SegmentVideo, start: Int, length: Int, side: Int) {
                resizes.add(listOf(start, length, side))
                panel.applyTrim(start * 1000L, (start + length) * 1000L, side)
            }
            override fun onSegmentRemoved(segment: SegmentVideo?) {}
        })
        val segment = SegmentVideo().apply { path = clipPath; duration = 2_000_000; offset = 2_000_000; trimEnd = 2_000_000 }

        // the clip on the track: 2000 ms at 90 px per 3000 ms, from the playhead in the middle; its first thumbnail
        panel.insertSegment(segment)
        idleUntil { panel.getFrameAt(clipPath, 0) != null }
        // the engine's frame, its short edge the track width
        assertEquals(listOf(120, 90), panel.getFrameAt(clipPath, 0)!!.let { listOf(it.width, it.height) })
        val track = panel.getChildAt(0) as MultiTrackLayout
        assertEquals(1, track.childCount)
        assertEquals(60, track.contentWidth)

        // a tap shows the handles; the right one dragged 10 px left trims the clip to 50 px
        touch(panel, MotionEvent.ACTION_DOWN to 180f, MotionEvent.ACTION_UP to 180f)
        touch(panel, MotionEvent.ACTION_DOWN to 222f, MotionEvent.ACTION_MOVE to 212f, MotionEvent.ACTION_UP to 212f)
        assertEquals(listOf(listOf(0, 1667, 1)), resizes)
        assertEquals(1_667_000L, segment.offset)
        idleUntil { track.contentWidth == 50 }

        // a drag of 30 px selects the time 1000 ms under the playhead
        touch(panel, MotionEvent.ACTION_DOWN to 180f, MotionEvent.ACTION_MOVE to 160f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_UP to 150f)
        assertEquals(listOf(SeekInfo(1_000_000, isFromUser = true)), seeks)
        assertEquals(30, track.getMyScrollX())
    }
}
