/*
 * Names the three scroll phases a list moves through: idle, dragging, settling.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect

enum class ScrollState {
    IDLE,
    DRAGGING,
    SETTLING;

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
}
