/*
 * Closes the given AlertDialog on click, used for the game-back confirmation's cancel button.
 */
package jaldalix.optional.videoeditor

import android.app.AlertDialog
import android.view.View

class DismissGameBackDialogListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
    }
}
