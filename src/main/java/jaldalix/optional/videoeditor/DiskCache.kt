/*
 * Wraps one Glide DiskLruCacheWrapper, turning each String key into a StringCacheKey and choosing
 * a writer adapter by source: a file, a byte array, or a caller-supplied writer.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import java.io.File

/** Disk cache in the app's external files directory, limited to 500 MB. */
object DiskCache {

    /**
     * Built on first access to the object, so AppContextHolder.init must already have run.
     */
    private val cache: com.bumptech.glide.load.engine.cache.DiskCache = DiskLruCacheWrapper.create(
        File(AppContextHolder.application.getExternalFilesDir(null).toString() + "/disk_cache/"),
        500L * 1024 * 1024
    )

    fun getFile(key: String): File? = cache.get(StringCacheKey(key))

    fun putFile(key: String, file: File) {
        cache.put(StringCacheKey(key), SourceFileWriter(file))
    }

    fun put(key: String, data: ByteArray) {
        cache.put(StringCacheKey(key), ByteArrayWriter(data))
    }

    fun writeEntry(key: String, writer: FileContentWriter) {
        cache.put(StringCacheKey(key), DelegatingCacheWriter(writer))
    }

    fun delete(key: String) {
        cache.delete(StringCacheKey(key))
    }
}
