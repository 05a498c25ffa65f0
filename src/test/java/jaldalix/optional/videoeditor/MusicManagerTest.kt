package jaldalix.optional.videoeditor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MusicManagerTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun failedDownloadsReportErrorsAndWriteNothing() {
        val server = MusicTestHost.start()
        val saveDir = File(folder.root, "editor_music").apply { mkdirs() }
        MusicManager.updateSavePath(saveDir.path)
        val errors = mutableListOf<String?>()
        val listener = object : MusicManager.MusicDownloadListener {
            override fun onStart() {}
            override fun onError(msg: String?) { errors.add(msg) }
            override fun onProgress(progress: Float) {}
            override fun onComplete(path: String?, requestId: Int) { errors.add("complete $path") }
        }
        MusicManager.addListener(listener)
        try {
            MusicManager.downloadMusic("song9999.mp3", 1, server.url() + "/audio/song9999", null, null)
            MusicManager.downloadMusic("../escape.mp3", 2, server.url() + "/audio/song0001", null, null)
            MusicTestHost.waitFor { errors.size == 2 }
        } finally {
            MusicManager.removeListener(listener)
        }
        assertFalse(errors.any { it?.startsWith("complete") ?: false })
        assertEquals(listOf<String>(), saveDir.list()!!.toList())
        assertFalse(File(folder.root, "escape.mp3").exists())
    }
}
