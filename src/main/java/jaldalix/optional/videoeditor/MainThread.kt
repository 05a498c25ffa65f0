/*
 * Runs blocks on the Android main thread through one Handler bound to the main Looper; each public
 * method first calls PatchProxy.proxy and runs its own body only when that returns null.
 */
package jaldalix.optional.videoeditor

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MainThread {
    @JvmStatic
    fun isMainThread(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "ac425a0de3a4fc86154a11bb3ef34b47")
        return if (result != null) {
            result.result as Boolean
        } else Looper.getMainLooper() == Looper.myLooper()
    }

    @JvmStatic
    fun postToMainThread(delayMs: Long = 0L, block: () -> Unit)  {
        val objArr = arrayOf<Any?>(delayMs, block)
        // A delay of zero or less, even a negative one, takes the plain post branch, so the block
        // is queued even when this is called on the main thread.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "616b0511d8612bb7a151c22165d9f88d") == null) {
            if (delayMs > 0) {
                mainHandler.postDelayed({
                    block()
                }, delayMs)
            } else {
                mainHandler.post {
                    block()
                }
            }
        }
    }

    @JvmStatic
    fun runOnMainThreadOrNow(delayMs: Long = 0L, block: () -> Unit) {
        val objArr = arrayOf<Any?>(delayMs, block)
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, "1c8b52920346204e0f8d7c3699c15a9d") == null) {
            // A positive delay is always queued; with delayMs 0 on the main thread the block runs
            // synchronously before this call returns.
            when {
                delayMs > 0 -> mainHandler.postDelayed({
                    block()
                }, delayMs)
                isMainThread() -> block()
                else -> mainHandler.post {
                    block()
                }
            }
        }
    }

    private val mainHandler: Handler by lazyOf(Handler(Looper.getMainLooper()))

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
