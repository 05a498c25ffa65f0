/*
 * Runs exports through the editor's export page and checks what the host sees: the written file,
 * the progress drawn on the cover, share success and failure, and the events logged under
 * HostEventLog. export opens a session with a chosen save path, trims the engine to 500..1500 ms
 * and clicks export. Each test then waits on views for the asynchronous export and closes the
 * session in finally.
 */
package jaldalix.optional.videoeditor

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.share.api.IShareService
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import com.bytedance.ttgame.tob.optional.videoeditor.impl.edit.widget.ProgressImageView
import jaldalix.plugin.videoeditor.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ExportVideoFragmentTest {

    /**
     * Each log line is an event name, a space and a JSON body. This keeps the name and the body's
     * result, which optString turns into an empty string when absent, so events without a result
     * end in a trailing space.
     */
    private fun events() = ShadowLog.getLogsForTag("HostEventLog").map { it.msg.substringBefore(' ') + " " + JSONObject(it.msg.substringAfter(' ')).optString("result") }

    /** Opens the editor on the clip trimmed to 500..1500 ms and presses export. */
    private fun export(savePath: String): EditorSession {
        val editor = EditorSession(savePath = savePath)
        val page = editor.activity.supportFragmentManager.findFragmentByTag("export_video_fragment") as ExportVideoFragment
        // The trim is set on the engine manager before export, so the written clip carries trimIn
        // 500 and trimOut 1500.
        page.getVeEditorManager()!!.updateTrim(500, 1500)
        editor.activity.findViewById<View>(R.id.export_video).performClick()
        return editor
    }

    @Test
    fun exportsTheTrimmedVideoToTheSavePathAndSharesIt() {
        val shared = mutableListOf<String?>()
        // The save path is a directory that does not exist yet inside a fresh temp directory, so
        // only the export can put a file there.
        val savePath = File(Files.createTempDirectory("export").toFile(), "out").path
        val editor = export(savePath)
        try {
            // the host's share service, watched
            val host = ServiceManager.getService(IShareService::class.java)
            // The replacement service records the video list and then delegates to the original
            // host service, so sharing still goes on to its toast.
            ServiceManager.registerService(IShareService::class.java, IShareService { activity, model -> shared += model.videoList; host.share(activity, model) })
            val activity = editor.activity
            // the progress bar along the cover's bottom grows
            var bar = 0f
            // A canvas that records only drawRect calls below the top edge, keeping the right edge
            // of the last one as the bar's current length.
            val canvas = object : Canvas() {
                override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) { if (top > 0f) bar = right }
            }
            val cover = activity.findViewById<ProgressImageView>(R.id.export_progress)
            // Draws the cover by hand on each idle step until the bar has some width; while the
            // export runs, it must stay shorter than the cover.
            editor.idle(1000) { cover.draw(canvas); bar > 0f }
            assertTrue(bar > 0f && bar < cover.width)

            val share = activity.findViewById<View>(R.id.export_share)
            // The share button appears only once the export has finished, so waiting for it also
            // waits for the file.
            editor.idle(1000) { share.visibility == View.VISIBLE }
            // single() fails unless the save directory holds exactly one file.
            val out = File(savePath).listFiles()!!.single()
            // The file name must be a fixed prefix followed by digits; the name itself is the
            // failure message.
            assertTrue(out.name, out.name.matches(Regex("org_screen_record_\\d+\\.mp4")))
            // The exported file holds the engine's JSON edit list, so the clip path and trims can
            // be read back from it.
            val clip = JSONObject(out.readText()).getJSONObject("video").getJSONArray("clips").getJSONObject(0)
            assertEquals(listOf(EditorSession.CLIP, 500, 1500), listOf(clip.getString("path"), clip.getInt("trimIn"), clip.getInt("trimOut")))

            share.performClick()
            editor.idle(100)
            assertEquals(listOf(out.path), shared)
            assertEquals(activity.getString(R.string.jaldalix_video_edit_share_success), ShadowToast.getTextOfLatestToast())
            // without the file the share fails
            out.delete()
            share.performClick()
            editor.idle(100)
            assertEquals(activity.getString(R.string.jaldalix_video_edit_share_fail), ShadowToast.getTextOfLatestToast())
            // containsAll ignores order and extra events. The share-show and share events carry no
            // result, hence their trailing space.
            assertTrue(events().toString(), events().containsAll(listOf("edit_video_page_export_result success", "edit_video_page_share_show ",
                "recorded_video_share ", "recorded_video_share_result success", "recorded_video_share_result fail")))
        } finally {
            editor.close()
        }
    }

    @Test
    fun aSavePathThatCannotBeWrittenShowsTheErrorAndRetry() {
        // The temp file already exists as a plain file, so a save directory cannot be made at that
        // path and the export fails.
        val editor = export(File.createTempFile("export", ".mp4").path)
        try {
            val title = editor.activity.findViewById<TextView>(R.id.export_title)
            // Waits up to 1 s for the title to switch to the restart text, which the failed export
            // shows.
            editor.idle(1000) { title.text == editor.activity.getString(R.string.export_video_restart) }
            assertEquals(editor.activity.getString(R.string.export_video_restart), title.text)
            assertEquals(View.VISIBLE, editor.activity.findViewById<View>(R.id.export_retry).visibility)
            assertTrue(events().toString(), "edit_video_page_export_result fail" in events())
        } finally {
            editor.close()
        }
    }
}
