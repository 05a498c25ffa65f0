/*
 * Abstracts image loading: two methods show a path in an ImageView with an ImageConfig, and two
 * decode or resize a Bitmap synchronously, with a nullable result.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

interface ImageLoader {

    fun load(context: Context, path: String, imageView: ImageView, option: ImageConfig)

    fun loadWithOptions(context: Context, path: String, imageView: ImageView, option: ImageConfig)

    fun decodeBitmap(context: Context, path: String, option: ImageConfig): Bitmap?

    fun resizeBitmap(context: Context, bitmap: Bitmap, width: Int, height: Int): Bitmap?
}
