/*
 * Opens a 2 s clip in the editor, then plays, trims and compiles it while a recorder collects the
 * editor's callbacks. idle advances the main looper's clock, so posted callbacks and playback
 * ticks run before each check. The compiled output is read back as a JSON edit list and checked
 * for size and trim.
 */
package jaldalix.optional.videoeditor

import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoEditorTest {

    /** 2 s, 64x48, 10 fps. */
    private val clipPath = File(javaClass.getResource("/media/clip.mp4")!!.toURI()).path

    /**
     * Keeps every clip and every position it is told, but only the latest compile progress.
     */
    private class Recorder : VideoEditListener, CompileListener {
        val clips = mutableListOf<SegmentVideo?>()
        val positions = mutableListOf<Long>()
        var progress = 0f
        var done = false

        override fun onClipChanged(clip: SegmentVideo?) { clips.add(clip) }
        override fun onFilterChanged(filter: VideoEditInfo?) {}
        override fun onPlaybackPositionChanged(position: Long, duration: Long) { positions.add(position) }
        override fun onCompileProgress(progress: Float) { this.progress = progress }
        override fun onCompileDone() { done = true }
        override fun onCompileError(error: Int, ext: Int, f: Float, msg: String?) {}
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun opensPlaysTrimsAndCompilesTheVideo() {
        val recorder = Recorder()
        val editor = VideoEditor(null, clipPath).apply {
            addCallback(recorder)
            setCompileListener(recorder)
        }
        assertEquals(2000, editor.getDuration())
        assertTrue(editor.isLandscape())
        assertEquals(64, editor.firstFrame!!.width)
        assertEquals(48, editor.firstFrame!!.height)

        // The clip callback is posted, so it arrives only once the looper runs.
        idle(0)
        assertEquals(1, recorder.clips.size)
        // The clip's duration is in microseconds: 2_000_000 for the 2000 ms that getDuration
        // reports.
        assertEquals(2_000_000L, recorder.clips[0]!!.duration)
        assertEquals(clipPath, recorder.clips[0]!!.path)

        editor.startPlayback()
        idle(300)
        editor.pausePlayback()
        // Positions are in milliseconds, so after 300 ms of idling the last tick falls between 200
        // and 300.
        assertTrue(recorder.positions.isNotEmpty() && recorder.positions.last() in 200L..300L)

        editor.updateTrim(500, 1500)
        // Trimming from 500 to 1500 leaves 1000 ms.
        assertEquals(1000, editor.getDuration())

        val output = File.createTempFile("export", ".mp4")
        editor.compile(output.path)
        idle(500)
        assertTrue(recorder.done)
        // Compiling finishes within 500 ms of looper time, and progress ends at exactly 1.
        assertEquals(1f, recorder.progress)
        val editList = JSONObject(output.readText())
        assertEquals(64, editList.getInt("width"))
        assertEquals(48, editList.getInt("height"))
        val clip = editList.getJSONObject("video").getJSONArray("clips").getJSONObject(0)
        assertEquals(clipPath, clip.getString("path"))
        // The edit list keeps the trim in milliseconds, as it was passed to updateTrim.
        assertEquals(500, clip.getInt("trimIn"))
        assertEquals(1500, clip.getInt("trimOut"))
        editor.onDestroy()
    }
}
