/*
 * Lets Glide's disk cache write a byte array, returning BitmapEncoder.save's success flag.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

class ByteArrayWriter(private val data: ByteArray) : DiskCache.Writer {
    override fun write(file: File): Boolean {
        return BitmapEncoder.save(data, file)
    }
}
