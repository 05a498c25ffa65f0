/*
 * One shared instance reads a file's facts into a six-slot array through the engine. It then
 * builds a MediaInfo whose width and height are the size as shown, after rotation.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import com.ss.android.vesdk.VEUtils
import java.io.File

/**
 * Names and facts of the videos the editor opens, read through the engine's file info. A file the
 * engine cannot read gives zeros.
 */
class MediaInfoRegistry {

    class MediaInfo(val width: Int, val height: Int, val fps: Int, val keyFrameCount: Int)

    /**
     * Returns an empty string when no name can be taken from the path.
     */
    fun resolveVideoName(file: File, context: Context): Any = PathUtils.getFileNameWithoutExtension(file.path) ?: ""

    fun getMediaInfo(path: String): MediaInfo {
        // width, height, rotation, duration, fps, key frames
        val info = IntArray(6)
        VEUtils.getVideoFileInfo(path, info)
        // A quarter turn swaps the stored size for the shown one.
        val turned = info[2] % 180 != 0
        return MediaInfo(if (turned) info[1] else info[0], if (turned) info[0] else info[1], info[4], info[5])
    }

    companion object {
        val instance = MediaInfoRegistry()
    }
}
