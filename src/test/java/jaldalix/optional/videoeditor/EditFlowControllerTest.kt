/*
 * Drives the video editor end to end through an EditorSession. Each step clicks a button, confirms
 * a dialog or dispatches touches, then idles the session so posted work settles. The engine's
 * state is read back by compiling its edit list to a JSON file and taking each clip's length. The
 * tests cover adding, deleting and reordering clips with cancel restoring the engine, trimming
 * with the clip panel's handles, the export summary sent to the host, playback pause and resume,
 * fullscreen orientation, seeking, and stopping the player. Every test closes its session in
 * finally so a failure does not leak it.
 */
package jaldalix.optional.videoeditor

import android.content.pm.ActivityInfo
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity.GameEditActivity
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import com.ss.android.vesdk.VEAudioEncodeSettings
import com.ss.android.vesdk.VEListener
import com.ss.android.vesdk.VEVideoEncodeSettings
import jaldalix.plugin.videoeditor.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The editor's panels driven through GameEditActivity on the 2 s clip, as the first page's buttons reach them. */
@RunWith(RobolectricTestRunner::class)
class EditFlowControllerTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own session.
     */
    private val editor = EditorSession()
    /**
     * These are getters rather than stored values, so each use finds the current activity and
     * fragments after pages are swapped.
     */
    private val activity get() = editor.activity
    /**
     * Looked up by tag on every access; the cast fails if no fragment is attached under that tag.
     */
    private val editPanel get() = activity.supportFragmentManager.findFragmentByTag("edit_video_fragment") as VideoEditPanelFragment
    /**
     * The engine manager belongs to the export fragment, and the !! fails fast if it has not been
     * created yet.
     */
    private val videoEditor get() = (activity.supportFragmentManager.findFragmentByTag("export_video_fragment") as ExportVideoFragment).getVeEditorManager()!!

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        // The 400 ms of idling after each click lets animations and posted tasks finish before the
        // next step inspects views or the engine.
        editor.idle(400)
    }

    /** The confirm button of the dialog shown last. */
    private fun confirm() {
        // The dialog must be showing, so a step that skipped its confirmation fails here and not
        // at a later assertion.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        editor.idle(400)
    }

    /** The "+" at this position of the edit panel's list: it inserts a copy of the source and opens it in the clip panel. */
    private fun plus(position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.add_slide_panel)
        // Positions count list items, not clips. Pluses and clips alternate, so with one clip the
        // plus after it is at 2, with two clips the last plus is at 4, and 0 is before the first
        // clip.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.video_add_btn).performClick()
        editor.idle(400)
    }

    private fun touch(view: View, vararg steps: Pair<Int, Float>, pause: Long = 0) {
        // All events share one down time, as a single gesture does; each event carries the current
        // uptime as its own time.
        val down = SystemClock.uptimeMillis()
        steps.forEach { (action, x) ->
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 20f, 0))
            // Idling for the pause between events lets long-press detection fire, which the
            // reorder drag needs with 700 ms.
            editor.idle(pause)
        }
        editor.idle(400)
    }

    /** The engine's clips as their lengths (ms), from the edit list it compiles. */
    private fun engineClips(): List<Int> {
        // A fresh temp file each time, so the length wait below can only see this compile's
        // output.
        val out = File.createTempFile("edit", ".json")
        // Compiling writes the engine's edit list as JSON to the path. The listener does nothing
        // because only the file is checked.
        videoEditor.veEditor!!.compile(out.path, null, VEVideoEncodeSettings.Builder(2).build(), VEAudioEncodeSettings.Builder().Build(),
            object : VEListener.VEEditorCompileListener {
                override fun onCompileError(error: Int, ext: Int, f: Float, msg: String?) {}
                override fun onCompileDone() {}
                override fun onCompileProgress(progress: Float) {}
            })
        // Compiling finishes asynchronously, so this idles for up to 1 s until the file has
        // content.
        editor.idle(1000) { out.length() > 0 }
        val clips = JSONObject(out.readText()).getJSONObject("video").getJSONArray("clips")
        // Each clip's length is trimOut minus trimIn, so the untouched 2 s source reads 2000.
        return (0 until clips.length()).map { clips.getJSONObject(it).run { getInt("trimOut") - getInt("trimIn") } }
    }

    @Test
    fun editPanelAddsAndDeletesClipsCancelPutsTheEngineBackAndBackAsksAfterEdits() {
        try {
            // Waits up to 3 s for the edit panel to hold the single source segment before anything
            // is clicked.
            editor.idle(3000) { editPanel.getSegments()?.size == 1 }
            // three clips added after the first, then cancelled: the engine holds the one clip again
            click(R.id.video_edit_page)
            repeat(3) { plus(2); click(R.id.segment_save) }
            // The source plus three full-length copies, all live in the engine before any cancel.
            assertEquals(listOf(2000, 2000, 2000, 2000), engineClips())
            click(R.id.video_edit_cancel)
            // Cancel only opens a dialog; the engine is restored once it is confirmed.
            confirm()
            assertEquals(listOf(2000), engineClips())

            // one added and saved: two clips in the engine and on the first page's track
            click(R.id.video_edit_page)
            plus(2)
            click(R.id.segment_save)
            // video_save commits the edit page, so the next cancel starts from these two clips.
            click(R.id.video_save)
            assertEquals(listOf(2000, 2000), engineClips())
            // The first child of the track panel is the multi-track row, and its child count is
            // the number of clips shown.
            assertEquals(2, (activity.findViewById<TrackPanel>(R.id.track_panel).getChildAt(0) as MultiTrackLayout).childCount)

            // the selected clip deleted, then cancelled: the engine as before
            click(R.id.video_edit_page)
            click(R.id.delete_slide)
            confirm()
            // The delete reaches the engine at once, before the page is saved or cancelled.
            assertEquals(listOf(2000), engineClips())
            click(R.id.video_edit_cancel)
            confirm()
            // Cancel brings back the two clips saved earlier, not the single source.
            assertEquals(listOf(2000, 2000), engineClips())

            // the panel's snapshot restored once more, then a clip inserted before the first moves the live clips on:
            // cancel still restores the clips as saved
            click(R.id.video_edit_page)
            // Called directly on the timeline adapter, outside any button, so the page then edits
            // from a restored state.
            editPanel.getTimelineAdapter()!!.restoreSnapshot()
            editor.idle(400)
            plus(0)
            click(R.id.segment_save)
            click(R.id.video_edit_cancel)
            confirm()
            // Start times are in microseconds. The second clip still begins at 2_000_000, that is
            // 2 s, as saved, even though the insert before the first clip had moved the live
            // clips.
            assertEquals(listOf(0L, 2_000_000L), editPanel.getSegments()!!.map { it.startTime })

            // edited: back asks first, and its confirm finishes the screen
            activity.onBackPressed()
            // Because clips were edited, the first back press only opens the confirm dialog.
            assertFalse(activity.isFinishing)
            confirm()
            assertTrue(activity.isFinishing)
        } finally {
            editor.close()
        }
    }

    @Test
    fun clipPanelTrimsNewClipsStartAfterThoseBeforeReorderMovesTheEngineClipsAndTheExportReportsIt() {
        try {
            editor.idle(3000) { editPanel.getSegments()?.size == 1 }
            click(R.id.video_edit_page)
            // the clip in its own panel: a tap shows the handles, the right one dragged 10 px left trims it to 1667 ms
            click(R.id.clip_slide)
            val track = activity.findViewById<TrackPanel>(R.id.segment_track_panel)
            // The touch offsets below are measured from the panel's horizontal centre.
            val start = track.width / 2f
            // A down and an up at the same spot make a tap, which shows the handles for the drag
            // that follows.
            touch(track, MotionEvent.ACTION_DOWN to start + 20, MotionEvent.ACTION_UP to start + 20)
            // Dragging from 62 to 52 px past the centre moves the right handle 10 px left. The
            // engine then reads 1667 ms, so those 10 px cost 333 ms of the 2000.
            touch(track, MotionEvent.ACTION_DOWN to start + 62, MotionEvent.ACTION_MOVE to start + 52, MotionEvent.ACTION_UP to start + 52)
            assertEquals(listOf(1667), engineClips())
            click(R.id.segment_save)

            // a clip added after it, and one after that: each opens at the end of the clips before it
            plus(2)
            // 1_667_000 µs is the trimmed first clip's 1667 ms, so the new clip opens where the
            // trimmed clip ends, not at its untrimmed 2000 ms.
            assertEquals(1_667_000L, track.segmentVideo!!.startTime)
            click(R.id.segment_save)
            plus(4)
            // 3_667_000 µs is 1667 + 2000 ms: the trimmed clip plus the full copy inserted after
            // it.
            assertEquals(3_667_000L, track.segmentVideo!!.startTime)
            click(R.id.segment_save)

            // the first clip long-pressed and dragged one place right: the engine's clips follow; saved
            click(R.id.change_position)
            val list = activity.findViewById<RecyclerView>(R.id.segment_switch_list)
            val x = list.findViewHolderForAdapterPosition(0)!!.itemView.width / 2f
            // Eight moves of 12 px carry the finger 96 px to the right, ending at the up. The 700
            // ms pause after each event lets the long press start the drag.
            touch(list, MotionEvent.ACTION_DOWN to x, *(1..8).map { MotionEvent.ACTION_MOVE to x + it * 12 }.toTypedArray(),
                MotionEvent.ACTION_UP to x + 96, pause = 700)
            // a swap reported while a full refresh is pending, when the holders have no position, changes nothing
            val holders = listOf(0, 1).map { list.findViewHolderForAdapterPosition(it)!! }
            // No layout runs between this call and the swap, so the full refresh is still pending
            // when the callback is invoked.
            list.adapter!!.notifyDataSetChanged()
            (list.adapter as SwitchAdapter).swapCallback.onItemSwap(holders[0], holders[1])
            click(R.id.segment_switch_save)
            click(R.id.video_save)
            // After the drag, the trimmed clip sits second: 2000, 1667, 2000.
            assertEquals(listOf(2000, 1667, 2000), engineClips())

            // the export's summary reaches the host: each flag under its key, and the video's length
            click(R.id.export_video)
            // Each host event line is an event name, a space and a JSON body. The last export line
            // is parsed from after its first space.
            val report = JSONObject(ShadowLog.getLogsForTag("HostEventLog").map { it.msg }
                .last { it.startsWith("edit_video_page_export ") }.substringAfter(' '))
            // video_duration 5667 is the sum of the three clips, 2000 + 1667 + 2000. edit_delete
            // is 0 because no clip was deleted in this test.
            val expected = mapOf("if_edit" to "1", "edit_part_music" to "0", "edit_part_episode" to "1", "edit_order" to "1",
                "edit_delete" to "0", "edit_cut" to "1", "edit_add" to "1", "video_duration" to "5667",
                "episode_num" to "2", "cut_num" to "1", "order_num" to "1")
            // Values are read as strings and only for these keys, so extra fields in the report do
            // not affect the result.
            assertEquals(expected, expected.keys.associateWith { report.getString(it) })
        } finally {
            editor.close()
        }
    }

    @Test
    fun playPausesTheScreenPausesAndResumesItAndBackLeavesFullscreenThenFinishesWithoutEdits() {
        try {
            val engine = videoEditor
            // Preview playback starts on its own once the editor is up; the test waits up to 3 s
            // for it.
            editor.idle(3000) { engine.isPlaying }
            // the first page's button pauses the preview, and plays it again
            click(R.id.video_play)
            // The position is taken right after the pause. After 300 ms more it must be unchanged
            // and playback must be off.
            val paused = engine.veEditor!!.curPosition
            editor.idle(300)
            assertEquals(listOf(false, paused), listOf(engine.isPlaying, engine.veEditor!!.curPosition))
            click(R.id.video_play)
            assertTrue(engine.isPlaying)
            // Playing again must move the position beyond the paused one.
            assertNotEquals(paused, engine.veEditor!!.curPosition)

            // the screen paused stops playback; resumed, it plays on
            editor.controller.pause()
            assertFalse(engine.isPlaying)
            editor.controller.resume()
            assertTrue(engine.isPlaying)

            // fullscreen turns the landscape clip to landscape; back leaves it, and then, nothing edited, finishes
            click(R.id.video_fullscreen)
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
            activity.onBackPressed()
            // The first back press only leaves fullscreen: the orientation returns to portrait and
            // the activity stays.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
            assertFalse(activity.isFinishing)
            activity.onBackPressed()
            // Nothing was edited, so the second back press finishes without a dialog.
            assertTrue(activity.isFinishing)
        } finally {
            editor.close()
        }
    }

    @Test
    fun theFullscreenBarSeeksAfterThePreviewViewIsCreatedAgainAndStoppingThePlayerEndsItsLoop() {
        try {
            val engine = videoEditor
            editor.idle(3000) { engine.isPlaying }
            // the preview's view destroyed and created again; in fullscreen a tap at the middle of the bar seeks to 1000 ms
            val fragments = activity.supportFragmentManager
            val preview = fragments.findFragmentByTag("preview_fragment")!!
            // Detaching and then attaching the preview fragment destroys and recreates its view.
            // commitNow applies each step at once, so the fullscreen click meets the new view.
            fragments.beginTransaction().detach(preview).commitNow()
            fragments.beginTransaction().attach(preview).commitNow()
            click(R.id.video_fullscreen)
            val bar = activity.findViewById<SeekBar>(R.id.play_progress)
            // This is the centre of the bar's track with padding excluded; on the 2 s clip it maps
            // to 1000 ms.
            val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) / 2f
            val down = SystemClock.uptimeMillis()
            // The down and the up land at one point with no idling between them, so the seek must
            // happen within the touch handling itself.
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(down, down, it, x, 10f, 0)) }
            assertEquals(1000, engine.veEditor!!.curPosition)

            // the player stopped as the first page's edit pages stop it: its progress loop ends with it
            val player = GameEditActivity::class.java.getDeclaredField("playbackPresenter")
                .apply { isAccessible = true }.get(activity) as PlaybackSeekController
            assertTrue(player.isPlaying())
            player.stopPlayback()
            // isPlaying is false straight after stopPlayback, without idling, so the loop ends
            // with the stop call.
            assertFalse(player.isPlaying())
        } finally {
            editor.close()
        }
    }
}
