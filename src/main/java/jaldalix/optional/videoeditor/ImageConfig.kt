/*
 * Holds optional image loading settings that are filled in through a nested fluent builder. Each
 * with-method stores one value on the builder and returns that same builder, so calls can be
 * chained. build then passes the builder to the ImageConfig constructor, which copies every value
 * across. The builder stays usable after build.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Nullable fields left null mean the builder never set them. Unset cornerRadius is 0, and unset flags
 * are false.
 */
open class ImageConfig {
        var width: Int? = null
        var height: Int? = null
        var format: Bitmap.Config? = null
        var maxSize: Int? = null
        var scaleType: ImageView.ScaleType? = null

        var centerCrop: Boolean = false
        var skipDiskCache: Boolean = false
        var cornerRadius: Int = 0

    /**
     * Copies all eight values at build time, so later setter calls on the builder leave this
     * config unchanged. The config's own fields are still var and can be reassigned directly.
     */
    constructor(builder: Builder) {
        width = builder.width
        height = builder.height
        format = builder.format
        maxSize = builder.maxSize
        scaleType = builder.scaleType
        centerCrop = builder.centerCrop
        skipDiskCache = builder.skipDiskCache
        cornerRadius = builder.cornerRadius
    }

    //建造者模式
    open class Builder {
        var width: Int? = null
        var height: Int? = null
        var format: Bitmap.Config? = null
        var maxSize: Int? = null
        var scaleType: ImageView.ScaleType? = null
        var centerCrop: Boolean = false
        var skipDiskCache: Boolean = false
        var cornerRadius: Int = 0

        /**
         * Each with-method returns this builder typed as Builder. In a chain, a subclass of
         * Builder therefore loses its own type after the first call.
         */
        fun withWidth(width: Int): Builder {
            this.width = width
            return this
        }

        fun withHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun withFormat(format: Bitmap.Config): Builder {
            this.format = format
            return this
        }

        fun withMaxSize(maxSize: Int): Builder {
            this.maxSize = maxSize
            return this
        }

        fun withScaleType(scaleType: ImageView.ScaleType): Builder {
            this.scaleType = scaleType
            return this
        }

        fun withCenterCrop(centerCrop: Boolean): Builder {
            this.centerCrop = centerCrop
            return this
        }

        fun withSkipDiskCache(skipDiskCache: Boolean): Builder {
            this.skipDiskCache = skipDiskCache
            return this
        }

        fun withCornerRadius(cornerRadius: Int): Builder {
            this.cornerRadius = cornerRadius
            return this
        }
        /**
         * Can be called more than once, and each call gives a new ImageConfig holding the
         * builder's current values.
         */
        fun build(): ImageConfig {
            return ImageConfig(this)
        }
    }
}
