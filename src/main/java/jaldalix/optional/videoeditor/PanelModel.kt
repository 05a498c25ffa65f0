/*
 * duration changes only through updateDuration, which accepts any value, including negatives.
 */
package jaldalix.optional.videoeditor

/**
 * The track panel's timeline: the total duration (ms) that the panel shows.
 */
class PanelModel {
    var duration: Long = 0L
        private set

    fun updateDuration(duration: Long) {
        this.duration = duration
    }
}
