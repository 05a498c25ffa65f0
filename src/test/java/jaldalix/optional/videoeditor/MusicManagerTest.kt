/*
 * Checks MusicManager's download callbacks against the session's local music server. Failed
 * downloads report errors and leave nothing in the save directory. A listener that removes itself
 * during onComplete does not stop the other listeners from getting the event. Downloads run on
 * worker threads and their replies arrive on the main looper, so the tests idle it until the
 * expected events appear. Listeners are removed in finally because the manager is shared between
 * tests.
 */
package jaldalix.optional.videoeditor

import android.os.Looper
import com.bytedance.ttgame.tob.optional.videoeditor.impl.EditorSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MusicManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun failedDownloadsReportErrorsAndWriteNothing() {
        EditorSession.registerHost(true)
        val server = EditorSession.musicServer
        val saveDir = File(folder.root, "editor_music").apply { mkdirs() }
        // The save directory is global state in the manager, so each test points it at its own
        // temporary folder.
        MusicManager.updateSavePath(saveDir.path)
        val errors = mutableListOf<String?>()
        val listener = recorder(errors)
        MusicManager.addListener(listener)
        try {
            // The server has no song9999, so this download must end in onError.
            MusicManager.downloadMusic("song9999.mp3", 1, server.url() + "/audio/song9999", null, null)
            // A name containing a parent-directory segment must neither write into the save
            // directory nor place a file one level above it, as the final assertions check.
            MusicManager.downloadMusic("../escape.mp3", 2, server.url() + "/audio/song0001", null, null)
            // the replies come on the main looper once the worker threads are done
            idleUntil { errors.size >= 2 }
        } finally {
            MusicManager.removeListener(listener)
        }
        assertEquals(2, errors.size)
        // Neither request may complete; a "complete" entry here would mean one of them was
        // written.
        assertFalse(errors.any { it?.startsWith("complete") ?: false })
        // The save directory must be empty afterwards, with not even a partial file.
        assertEquals(listOf<String>(), saveDir.list()!!.toList())
        assertFalse(File(folder.root, "escape.mp3").exists())
    }

    @Test
    fun aListenerThatRemovesItselfOnCompleteLeavesTheOthersTheirEvents() {
        EditorSession.registerHost(true)
        MusicManager.updateSavePath(File(folder.root, "editor_music").apply { mkdirs() }.path)
        val events = mutableListOf<String?>()
        val once = object : MusicManager.MusicDownloadListener {
            override fun onDownloadStart() {}
            override fun onError(msg: String?) {}
            override fun onProgress(progress: Float) {}
            // The listener removes itself while the manager is still dispatching onComplete, and
            // the other listener must still get the event.
            override fun onComplete(path: String?, requestId: Int) { MusicManager.removeListener(this) }
        }
        val other = recorder(events)
        MusicManager.addListener(once)
        MusicManager.addListener(other)
        try {
            MusicManager.downloadMusic("song0001.mp3", 1, EditorSession.musicServer.url() + "/audio/song0001", null, null)
            idleUntil { events.isNotEmpty() }
        } finally {
            MusicManager.removeListener(once)
            MusicManager.removeListener(other)
        }
        // Exactly one entry: the other listener got the completion for request id 1 and no error.
        assertEquals(listOf("complete 1"), events)
    }

    /** A listener that records each error's message and each completion's request id. */
    private fun recorder(events: MutableList<String?>) = object : MusicManager.MusicDownloadListener {
        override fun onDownloadStart() {}
        override fun onError(msg: String?) { events.add(msg) }
        override fun onProgress(progress: Float) {}
        override fun onComplete(path: String?, requestId: Int) { events.add("complete $requestId") }
    }

    /** Runs the main looper, where the replies come, for up to 2 s, until the condition holds. */
    private fun idleUntil(done: () -> Boolean) = repeat(200) {
        // Sleeps only while not done and idles every round, for up to 200 rounds of 10 ms. If the
        // condition never holds it returns quietly and leaves the assertions to fail.
        if (!done()) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
