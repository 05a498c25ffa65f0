/*
 * Passes each Glide disk cache write straight to a FileContentWriter and returns its result.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

class DelegatingCacheWriter(private val writer: FileContentWriter) : DiskCache.Writer {

    override fun write(file: File): Boolean {
        return writer.write(file)
    }
}
