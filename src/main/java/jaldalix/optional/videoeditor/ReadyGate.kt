/*
 * Keeps a ready flag behind one lock and lets work wait until the flag clears. updateReady stores
 * the flag and fires any pending callback under that lock. runWhenNotReady runs the work at once
 * or installs a callback that runs it on the first update that clears the flag.
 */
package jaldalix.optional.videoeditor

class ReadyGate {

    interface Listener {
        fun onProgress(progress: Float)

        fun onComplete()

        fun onStateChanged(ready: Boolean)
    }

    private var ready = false

    private var callback: ((Boolean) -> Unit)? = null

    private val lock = Any()

    fun updateReady(ready: Boolean) {
        synchronized(lock) {
            this.ready = ready
            callback?.invoke(ready)
        }
    }

    // Runs the function at once while not ready, otherwise defers it until the flag is cleared.
    private fun runWhenNotReady(function: () -> Unit) {
        synchronized(lock) {
            if (!ready) {
                function.invoke()
            } else {
                // Only one deferred function is held, so a second call while ready replaces the
                // first. The nested synchronized works because JVM monitors are reentrant.
                callback = { ready ->
                    synchronized(lock) {
                        if (!this.ready) {
                            function.invoke()
                            callback = null
                        }
                    }
                }
            }
        }
    }
}
