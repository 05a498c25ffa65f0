/*
 * Opens the editor through EditorSession and checks its first page: one 60 px clip on the timeline
 * with a thumbnail, a preview sized for a landscape video that spans the screen's width, and a
 * time label showing the 2 s length. A second test checks the file name reported in the page-show
 * event for a path whose only dot sits in the folder name.
 */
package com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.activity

import android.view.TextureView
import android.widget.TextView
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.MultiTrackLayout
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.trackpanel.TrackPanel
import jaldalix.plugin.videoeditor.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.nio.file.Files
import kotlin.math.roundToInt

@RunWith(RobolectricTestRunner::class)
class GameEditActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun opensOnTheClipWithItOnTheTimelineAndThePreviewOnTheEngine() {
        // The default session opens the bundled 2 s, 64x48 clip, which is where the 60 px and
        // 00:02 below come from.
        val editor = EditorSession()
        try {
            val activity = editor.activity
            // the clip on the first page's track: 2000 ms at 90 px per 3000 ms, with its first thumbnail
            val panel = activity.findViewById<TrackPanel>(R.id.track_panel)
            val track = panel.getChildAt(0) as MultiTrackLayout
            assertEquals(listOf(1, 60), listOf(track.childCount, track.contentWidth))
            // Thumbnails arrive from background work, so this waits up to 3000 ms of looper time.
            // The assertion that follows fails if the frame never arrived.
            editor.idle(3000) { panel.getFrameAt(EditorSession.CLIP, 0) != null }
            assertNotNull(panel.getFrameAt(EditorSession.CLIP, 0))

            // the preview is laid out for the engine's video, which is landscape (64x48), and drawn across the screen
            val preview = activity.findViewById<TextureView>(R.id.video_preview)
            // The engine's video is 64x48, wider than tall, so the preview takes the landscape
            // width dimension.
            assertEquals(activity.resources.getDimensionPixelSize(R.dimen.preview_surface_width_landscape), preview.width)
            // getLocationInWindow fills [x, y]; index 0 is the preview's left edge.
            val left = IntArray(2).also { preview.getLocationInWindow(it) }[0]
            // The drawn width is the laid-out width times scaleX, rounded. Starting at 0 and
            // ending at widthPixels means the scaled preview exactly covers the screen configured
            // by w360dp.
            assertEquals(listOf(0, activity.resources.displayMetrics.widthPixels), listOf(left, left + (preview.width * preview.scaleX).roundToInt()))

            // the engine starts playing on its own, and its time shows under the preview
            val time = activity.findViewById<TextView>(R.id.video_time)
            editor.idle(3000) { time.text.isNotEmpty() }
            // The text is passed as the failure message so a wrong label shows in the report. Only
            // the total half is checked, since the current time depends on how far playback has
            // run.
            assertTrue(time.text.toString(), time.text.endsWith(" / 00:02"))
        } finally {
            editor.close()
        }
    }

    @Test
    fun reportsTheFileNameOfAVideoWithoutExtensionInAFolderWithADot() {
        // createTempDirectory adds a random suffix to "rec.1", so the folder name keeps its dot,
        // while the copied file is named just "clip". The expected name is the bare file name, not
        // anything cut at the folder's dot.
        val video = File(Files.createTempDirectory("rec.1").toFile(), "clip").also { File(EditorSession.CLIP).copyTo(it) }
        val editor = EditorSession(video.path)
        try {
            // single fails if the event was logged zero times or more than once. Each message is
            // the event name, a space, then a JSON object.
            val shown = ShadowLog.getLogsForTag("HostEventLog").map { it.msg }.single { it.startsWith("edit_video_page_show ") }
            // substringAfter(' ') splits at the first space, leaving only the JSON object.
            assertEquals("clip", JSONObject(shown.substringAfter(' ')).getString("from_video_name"))
        } finally {
            editor.close()
        }
    }
}
