/*
 * Click listener that only dismisses its AlertDialog once the PatchProxy check returns null.
 * confirmAndRun puts it on the cancel button, so cancelling closes the dialog and the pending
 * action never runs.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ExitDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "6a9ecf250a7b827d8ee5e1dd68c67b35") != null) {
            return
        }
        dialog.dismiss()
    }
}
