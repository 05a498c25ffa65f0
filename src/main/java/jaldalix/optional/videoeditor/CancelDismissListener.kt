/*
 * Click listener that closes the AlertDialog it was built with. Once the PatchProxy check returns
 * null it only calls dismiss; showExitConfirm puts it on the exit dialog's cancel button.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class CancelDismissListener(private val dialog: AlertDialog) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(v: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, "a485b882b1bd07de8579c49c9b9f2a55") != null) {
            return
        }
        dialog.dismiss()
    }
}
