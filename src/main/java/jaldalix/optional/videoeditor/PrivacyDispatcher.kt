/*
 * A process-wide callback list that every dispatch walks in registration order.
 */
package jaldalix.optional.videoeditor

import com.bytedance.bpea.basics.PrivacyCert
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each privacy entry to the registered callbacks. An entry without a cert reaches none.
 */
object PrivacyDispatcher {
    /**
     * A CopyOnWriteArrayList lets a callback register another one during dispatch without an
     * exception. The running loop keeps the list as it was when the loop began.
     */
    private val callbacks = CopyOnWriteArrayList<PrivacyCallback>()

    @JvmStatic
    fun register(callback: PrivacyCallback) {
        // Adding the same callback twice makes it run twice per dispatch.
        callbacks.add(callback)
    }

    @JvmStatic
    fun dispatch(cert: PrivacyCert?, entry: PrivacyEntry) {
        if (cert == null) return
        for (callback in callbacks) {
            callback.onPrivacyResult(cert, entry)
        }
    }
}
