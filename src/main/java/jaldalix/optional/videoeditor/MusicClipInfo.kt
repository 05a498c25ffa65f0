/*
 * Value holder for a music clip's start, end and duration, with equality, hash and text forms
 * written out over those three fields.
 */
package jaldalix.optional.videoeditor

data class MusicClipInfo(var clipStart: Int, var clipEnd: Int, var duration: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Two clips are equal only when all three fields match, which keeps equality consistent
        // with hashCode.
        if (other !is MusicClipInfo) return false

        if (clipStart != other.clipStart) return false
        if (clipEnd != other.clipEnd) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, 1, 2, 3 gives 31 * (31 * 1 + 2) + 3 = 1026.
        var result = clipStart
        result = 31 * result + clipEnd
        result = 31 * result + duration
        return result
    }

    override fun toString(): String {
        return "MusicClipInfo(clipStart=$clipStart, clipEnd=$clipEnd, duration=$duration)"
    }

}
