/*
 * Holds a bitmap that may be null, with a reference count that can change.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap

data class BitmapCache(
        var referenceCount: Int,
        var bitmap: Bitmap?)
