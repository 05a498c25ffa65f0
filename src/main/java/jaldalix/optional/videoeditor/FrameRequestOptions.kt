/*
 * Each build call returns a new Glide RequestOptions with center cropping on and disk caching off.
 */
package jaldalix.optional.videoeditor

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Options for resizing a frame bitmap: cropped to the requested size, kept off the disk cache.
 */
class FrameRequestOptions {
    fun build(): RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
}
