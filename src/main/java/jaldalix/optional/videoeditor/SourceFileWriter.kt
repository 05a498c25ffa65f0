/*
 * Fills a Glide disk cache file by copying the source file into it and returns whether the copy
 * succeeded.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.engine.cache.DiskCache
import java.io.File

/**
 * 拷贝文件
 */
internal class SourceFileWriter(private val source: File) : DiskCache.Writer {

    override fun write(file: File): Boolean {
        return FileUtils.copyFile(source.path, file.path)
    }
}
