/*
 * Immutable value holding a track id, a slot id and the slot's index.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect

data class SelectSlotInfo(
    val trackId: Long,
    val slotId: Long,
    val slotIndex: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
