/*
 * Click listener for the confirm button of confirmAndRun's dialog. It keeps the action as returned
 * by ZeusTransformUtils.wrapperContextForParams and, on click, runs it and then dismisses the
 * dialog.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils

class RunAndDismissListener(action: Runnable, private val dialog: AlertDialog) :
        View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val runnable = ZeusTransformUtils.wrapperContextForParams(
            action, Runnable::class.java, "jaldalix.plugin.videoeditor"
    ) as Runnable

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "084691862cae7a7b02f82bb8e4232c8c") != null) {
            return
        }
        // Runs before dismiss, so the action executes while the dialog is still on screen.
        runnable.run()
        dialog.dismiss()
    }
}
