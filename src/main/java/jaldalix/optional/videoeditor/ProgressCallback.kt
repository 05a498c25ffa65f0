/*
 * Forwards each progress value to an optional callback, together with the rough flag fixed at
 * construction.
 */
package jaldalix.optional.videoeditor

class ProgressCallback(
    private val callback: ((rough: Boolean, progress: Float) -> Unit)?, private val rough: Boolean
) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        callback?.let {
            it(rough, progress)
        }
    }
}
