/*
 * Checks that FileUtils.copyFile returns false while external storage is unmounted and, once
 * storage is mounted, copies the source's content to the target path.
 */
package jaldalix.optional.videoeditor

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {
    @Test
    fun copiesOnlyWhileExternalStorageIsMounted() {
        val source = File.createTempFile("source", ".mp3").apply { writeText("audio") }
        // The target sits beside the source with a prefixed name, so it never overwrites the
        // source.
        val target = File(source.parentFile, "copy-" + source.name)

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED)
        // The unmounted state alone makes the copy fail, even though both paths are ordinary temp
        // files.
        assertFalse(FileUtils.copyFile(source.path, target.path))
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        assertTrue(FileUtils.copyFile(source.path, target.path))
        assertEquals("audio", target.readText())
    }
}
