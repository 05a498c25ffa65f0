/*
 * Every write goes through one private helper. It opens the file, hands the stream to a body and
 * closes it, turning an IOException into false.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the disk cache's entries: a bitmap compressed in the given format, or raw bytes. Each call
 * reports whether the file was written. Also prepares the export's directory.
 */
object BitmapEncoder {

    fun encode(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat): Boolean = write(file) {
        // Quality 90 out of 100; formats that ignore quality, such as PNG, stay lossless.
        bitmap.compress(format, 90, it)
    }

    fun save(data: ByteArray, file: File): Boolean = write(file) {
        it.write(data)
        true
    }

    /** Creates the directory tree of the path, so that files can be written into it. */
    fun prepareDirectory(path: String) {
        FileUtils.ensureFile(path, false)
    }

    private fun write(file: File, body: (FileOutputStream) -> Boolean): Boolean {
        return try {
            // use closes the stream even if the body throws. The body's Boolean is the result, so
            // a compress that returns false gives false without any exception.
            FileOutputStream(file).use(body)
        } catch (e: IOException) {
            false
        }
    }
}
