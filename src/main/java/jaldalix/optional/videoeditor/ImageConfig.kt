package jaldalix.optional.videoeditor

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Nullable fields left null mean the builder never set them. Unset quality is 0, and unset flags
 * are false.
 */
open class ImageConfig {
        var width: Int? = null
        var height: Int? = null
        var format: Bitmap.Config? = null
        var maxSize: Int? = null
        var scaleType: ImageView.ScaleType? = null

        var centerCrop: Boolean = false
        var keepAspect: Boolean = false
        var quality: Int = 0

    /**
     * Values are copied once at build time. Later builder calls don't change a config that is
     * already built.
     */
    constructor(builder: Builder) {
        width = builder.width
        height = builder.height
        format = builder.format
        maxSize = builder.maxSize
        scaleType = builder.scaleType
        centerCrop = builder.centerCrop
        keepAspect = builder.keepAspect
        quality = builder.quality
    }

    //建造者模式
    open class Builder {
        var width: Int? = null
        var height: Int? = null
        var format: Bitmap.Config? = null
        var maxSize: Int? = null
        var scaleType: ImageView.ScaleType? = null
        var centerCrop: Boolean = false
        var keepAspect: Boolean = false
        var quality: Int = 0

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

        fun withKeepAspect(keepAspect: Boolean): Builder {
            this.keepAspect = keepAspect
            return this
        }

        fun withQuality(quality: Int): Builder {
            this.quality = quality
            return this
        }
        /**
         * Each call returns a new config, so one builder can stamp out several configs.
         */
        fun build(): ImageConfig {
            return ImageConfig(this)
        }
    }
}
