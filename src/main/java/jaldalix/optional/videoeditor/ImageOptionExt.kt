package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Maps the scale type to a Glide transform chain. A positive cornerRadius adds RoundedCorners after the
 * scaling step, so the corners are cut on the scaled bitmap.
 */
fun ImageConfig.toGlideRequestOption(): RequestOptions {
    val scaleType = this.scaleType
    var requestOption = when (scaleType) {
        ImageView.ScaleType.FIT_CENTER -> {
            if (cornerRadius > 0) {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        FitCenter(),
                        RoundedCorners(cornerRadius)
                    )
                )
            } else {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        FitCenter()
                    )
                )
            }
        }
        ImageView.ScaleType.CENTER_CROP -> {
            if (cornerRadius > 0) {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop(),
                        RoundedCorners(cornerRadius)
                    )
                )
            } else {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterCrop()
                    )
                )
            }
        }
        ImageView.ScaleType.CENTER_INSIDE -> {
            if (cornerRadius > 0) {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterInside(),
                        RoundedCorners(cornerRadius)
                    )
                )
            } else {
                RequestOptions.bitmapTransform(
                    MultiTransformation(
                        CenterInside()
                    )
                )
            }
        }
        else -> {
            // Other scale types get no scaling transform; only rounding is applied, and only when
            // cornerRadius is above zero.
            if (cornerRadius > 0) {
                RequestOptions.bitmapTransform(
                    RoundedCorners(cornerRadius)
                )
            } else {
                RequestOptions()
            }
        }
    }

    // 不使用磁盘缓存
    if (skipDiskCache) {
        // RequestOptions calls return the options to keep, so the result is reassigned.
        requestOption = requestOption.diskCacheStrategy(DiskCacheStrategy.NONE)
    }

    // 图片目标宽高
    val width = this.width
    val height = this.height
    // The size is overridden only when both width and height are set; one alone is ignored.
    if (width != null && height != null) {
        requestOption = requestOption.override(width, height)
    }
    maxSize?.apply {
        requestOption.overrideMaxSize(this)
        requestOption.downsampleCenterInside(this)
    }

    // 解码格式
    format?.apply {
        // Only ARGB_8888 and RGB_565 map to a decode format; any other config leaves Glide's
        // default.
        when (this) {
            Bitmap.Config.ARGB_8888 -> {
                requestOption.format(DecodeFormat.PREFER_ARGB_8888)
            }

            Bitmap.Config.RGB_565 -> {
                requestOption.format(DecodeFormat.PREFER_RGB_565)
            }

            else -> {}
        }
    }

    return requestOption
}

/**
 * Caps the target size at maxSize on both sides.
 */
fun RequestOptions.overrideMaxSize(maxSize: Int): RequestOptions = override(maxSize)

/**
 * Decodes the image to fit inside the maxSize square that overrideMaxSize sets, never larger than
 * the source.
 */
@Suppress("UNUSED_PARAMETER")
fun RequestOptions.downsampleCenterInside(maxSize: Int): RequestOptions = downsample(DownsampleStrategy.CENTER_INSIDE)
