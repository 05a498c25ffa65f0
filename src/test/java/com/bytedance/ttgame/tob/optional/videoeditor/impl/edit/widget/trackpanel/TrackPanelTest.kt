/*
 * Drives the editor's timeline panel with synthetic touches in album mode and checks the results
 * in the engine. Dragging the right handle trims the clip, a scroll seeks, a handle snapped to the
 * playhead leaves the shortest clip, and a zoom widens the frames. A separate test checks that the
 * frame provider's add and removed counts match when clips are cleared and set again.
 * inAlbumEditor sets editMode before the session is built and resets it afterwards. It also waits
 * for playback and then pauses, so position changes only through gestures. Widths follow 90 px per
 * 3000 ms: the 2000 ms clip is 60 px.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.GameEditActivity
import com.ss.android.vesdk.VEEditor
import jaldalix.optional.videoeditor.AppContextHolder
import jaldalix.optional.videoeditor.SegmentVideo
import jaldalix.optional.videoeditor.TimelineConfig
import jaldalix.optional.videoeditor.TrackFrameProvider
import jaldalix.optional.videoeditor.VideoEditConfig
import jaldalix.optional.videoeditor.VideoEditor
import jaldalix.plugin.videoeditor.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackPanelTest {

    /**
     * Only the x coordinate is used, since every gesture runs along the panel at a fixed y.
     */
    private fun screenX(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[0].toFloat()

    /** One gesture on the panel, at screen x (the panel spans the screen's width). */
    private fun touch(editor: EditorSession, panel: TrackPanel, vararg steps: Pair<Int, Float>) {
        // Every event in one gesture shares a single down time, so the steps form one gesture.
        val down = SystemClock.uptimeMillis()
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState), with y fixed at
        // 10 inside the track.
        steps.forEach { (action, x) -> panel.dispatchTouchEvent(MotionEvent.obtain(down, down, action, x, 10f, 0)) }
        // After each gesture the looper runs 100 ms so trims and seeks reach the engine.
        editor.idle(100)
    }

    /**
     * Runs [check] on an editor in album mode (the first page trims its clip) with its panel and its engine,
     * once the preview has started by itself and the play button paused it.
     */
    private fun inAlbumEditor(check: (EditorSession, TrackPanel, VEEditor) -> Unit) {
        // editMode lives in a singleton and is read while the editor opens, so it must be set
        // before the session is built.
        VideoEditConfig.getInstance().editMode = 1
        val editor = EditorSession()
        try {
            // Reflection into the activity's private field, the same one SearchMusicActivityTest
            // reads.
            val manager = GameEditActivity::class.java.getDeclaredField("veEditorManager")
                .apply { isAccessible = true }.get(editor.activity) as VideoEditor
            // Waits until playback has started on its own, so the click below pauses it instead of
            // starting it.
            editor.idle(3000) { manager.isPlaying }
            editor.activity.findViewById<View>(R.id.video_play).performClick()
            editor.idle(200)
            check(editor, editor.activity.findViewById(R.id.track_panel), manager.veEditor!!)
        } finally {
            editor.close()
            // Resets even on failure so other tests open the editor in the other mode.
            VideoEditConfig.getInstance().editMode = 0
        }
    }

    /** A tap on the clip shows its handles; the right one is pressed 2 px in and let go at [x] from its left edge. */
    private fun dragRightHandle(editor: EditorSession, panel: TrackPanel, x: Float) {
        val frames = screenX(panel.findViewById(R.id.framesLayout))
        // A down and up at the same spot makes a tap on the frames, which shows the clip's
        // handles.
        touch(editor, panel, MotionEvent.ACTION_DOWN to frames + 5, MotionEvent.ACTION_UP to frames + 5)
        // The handle's position is read only after the tap, once it is shown.
        val right = screenX(panel.findViewById(R.id.rightMove))
        // The press lands 2 px inside the handle, so the drag covers x minus 2 px. For example, -8
        // moves the handle 10 px left.
        touch(editor, panel, MotionEvent.ACTION_DOWN to right + 2, MotionEvent.ACTION_MOVE to right + x, MotionEvent.ACTION_UP to right + x)
    }

    @Test
    fun aHandleDragTrimsTheClipInTheEngineAndAScrollSeeksIt() = inAlbumEditor { editor, panel, engine ->
        val track = panel.getChildAt(0) as MultiTrackLayout
        // the engine's frame as the thumbnail, its short edge the track width
        editor.idle(3000) { panel.getFrameAt(EditorSession.CLIP, 0) != null }
        // The 64x48 frame is scaled so its short edge becomes 90, giving 64 × 90 / 48 = 120 by 90.
        assertEquals(listOf(120, 90), panel.getFrameAt(EditorSession.CLIP, 0)!!.let { listOf(it.width, it.height) })

        // the right handle dragged 10 px left trims the 60 px clip to 1667 ms
        dragRightHandle(editor, panel, -8f)
        // 50 of 60 px leaves 2000 × 50 / 60 = 1666.7 ms, which the engine reports as 1667.
        assertEquals(1667, engine.duration)
        // After the trim, the scroll position equals the new 50 px content width.
        assertEquals(listOf(50, 50), listOf(track.contentWidth, track.getMyScrollX()))

        // a drag of 30 px to the right moves the playhead to 20 px: the engine seeks to 667 ms
        touch(editor, panel, MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_MOVE to 130f,
            MotionEvent.ACTION_UP to 130f)
        // The drag from 100 to 130 lowers the scroll by 30, from 50 to 20. Then 20 px × 3000 / 90
        // = 666.7 ms, which the engine reports as 667.
        assertEquals(listOf(20, 667), listOf(track.getMyScrollX(), engine.curPosition))
    }

    @Test
    fun aHandleSnappedToThePlayheadKeepsTheShortestClipAndAZoomResizesTheFrames() = inAlbumEditor { editor, panel, engine ->
        // the track dragged back to its start puts the 60 px clip's start under the playhead; its right
        // handle dragged 55 px left, to 5 px from the playhead, snaps to it and leaves the shortest clip: 1 px, 33 ms
        touch(editor, panel, MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_MOVE to 200f,
            MotionEvent.ACTION_UP to 200f)
        // The press at +2 and release at -53 move the handle 55 px left, which puts it within 5 px
        // of the playhead.
        dragRightHandle(editor, panel, -53f)
        // The snap leaves 1 px, and 1 × 3000 / 90 = 33.3 ms, which the engine reports as 33.
        assertEquals(33, engine.duration)

        // at twice the zoom the 2 s of frames are 120 px wide
        try {
            // A global setting. Changing it from 3000 to 1500 doubles the frames' width for the
            // clip's 2 s, from 60 px to 120 px.
            TimelineConfig.pixelsPerSecond = 1500
            (panel.getChildAt(0) as MultiTrackLayout).setPosition(0)
            // setPosition makes the layout apply the new value, and idling lets the relayout run.
            editor.idle(100)
            assertEquals(120, panel.findViewById<View>(R.id.itemFrameView).width)
        } finally {
            // Restored so later tests get the default 90 px per 3000 ms scale.
            TimelineConfig.pixelsPerSecond = 3000
        }
    }

    @Test
    fun clipsSetAgainAfterNoneLoadAllTheirFramesAgain() {
        // The provider works from the app context held here, so it is set before the provider is
        // built.
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        val provider = TrackFrameProvider(MultiTrackLayout(RuntimeEnvironment.getApplication()))
        // The durations are in microseconds: 2_000_000 is the clip's 2 s.
        val clips = listOf(SegmentVideo().apply { path = EditorSession.CLIP; duration = 2_000_000; trimEnd = duration; offset = duration })
        provider.clips = clips
        // The number of frames queued by the first set of clips.
        val loaded = provider.frame.add
        provider.clips = emptyList()
        // Clearing the clips must remove exactly as many frames as were added.
        assertEquals(loaded, provider.frame.removed)
        provider.clips = clips
        // Setting the same clips again must add the full count once more, with no frames treated
        // as still loaded.
        assertEquals(loaded, provider.frame.add)
    }
}
