/*
 * Implements ImageLoader on top of Glide. Two methods push a path straight into an ImageView, and
 * two block on Glide's future to return a Bitmap synchronously. Each request takes its options
 * from an ImageConfig, or from FrameRequestOptions when resizing.
 */
package jaldalix.optional.videoeditor

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.util.concurrent.ExecutionException

class GlideImageLoader : ImageLoader {

    override fun load(context: Context, path: String, imageView: ImageView, option: ImageConfig) {
        // Forces GIF decoding with asGif, unlike loadWithOptions, which lets Glide choose the
        // decoder for the path.
        Glide
            .with(context)
            .asGif()
            .apply(option.toGlideRequestOption())
            .load(path)
            .into(imageView)

    }

    override fun loadWithOptions(context: Context, path: String, imageView: ImageView, option: ImageConfig) {
        Glide
            .with(context)
            .load(path)
            .apply(option.toGlideRequestOption())
            .into(imageView)
    }

    override fun resizeBitmap(context: Context, bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        // submit().get() blocks the caller until Glide finishes, so callers must stay off the main
        // thread, where Glide rejects get().
        return try {
            Glide.with(context)
                .asBitmap()
                .apply(FrameRequestOptions().build())
                .load(bitmap)
                .submit(width, height)
                .get()
        } catch (e: InterruptedException) {
            // An interrupted wait or a failed load turns into a null result instead of an
            // exception.
            e.printStackTrace()
            null
        } catch (e: ExecutionException) {
            e.printStackTrace()
            null
        }
    }

    override fun decodeBitmap(context: Context, path: String, option: ImageConfig): Bitmap? {

        return try {
            Glide.with(context)
                .asBitmap()
                .apply(option.toGlideRequestOption())
                .load(path)
                // Int.MIN_VALUE asks Glide for the original size
                .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                .get()
        } catch (e: InterruptedException) {
            // Failure handling matches resizeBitmap: an error is printed and null is returned.
            e.printStackTrace()
            null
        } catch (e: ExecutionException) {
            e.printStackTrace()
            null
        }
    }

}
