/*
 * Supplies a shared no-op VECommonCallback that ignores every info event.
 */
package jaldalix.optional.videoeditor

import com.ss.android.vesdk.VECommonCallback

internal object EmptyCommonCallback: VECommonCallback {

    override fun onCallback(type: Int, ext: Int, f: Float, msg: String?) {}
}
