/*
 * Encodes a Bitmap as JPEG into the given file through BitmapEncoder, fulfilling the
 * FileContentWriter contract.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import java.io.File

class BitmapFileWriter(private val bitmap: Bitmap) : FileContentWriter {

    override fun write(file: File): Boolean {
        return BitmapEncoder.encode(
            bitmap, file, Bitmap.CompressFormat.JPEG
        )
    }
}
