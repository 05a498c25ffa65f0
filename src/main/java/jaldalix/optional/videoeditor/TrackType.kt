/*
 * Lists the seven track kinds; their ordinals follow the declaration order below.
 */
package jaldalix.optional.videoeditor

import com.meituan.robust.ChangeQuickRedirect

public enum class TrackType {
    NORMAL,
    STICKER,
    TEXT,
    PIP,
    AUDIO,
    VIDEOEFFECT,
    AUDIORECORD;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
