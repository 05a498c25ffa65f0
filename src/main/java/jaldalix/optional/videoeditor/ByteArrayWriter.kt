package jaldalix.optional.videoeditor

import java.io.File

class ByteArrayWriter(private val data: ByteArray) : FileCacheStore.CacheWriter {
    override fun writeTo(file: File): Boolean {
        // The cache gets whatever BitmapEncoder.save returns as the write result.
        return BitmapEncoder.instance.save(data, file)
    }
}
