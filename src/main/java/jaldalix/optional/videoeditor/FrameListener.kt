/*
 * Callback contract that hands a possibly null bitmap and its Int time to a consumer, which
 * answers with a Boolean.
 */
package jaldalix.optional.videoeditor

import android.graphics.Bitmap

interface FrameListener {

    fun accept(frame: Bitmap?, time: Int): Boolean
}
