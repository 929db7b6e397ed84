/*
 * Closes a dialog on click according to kind. Kinds 0 and 2 to 5 dismiss it, and kind 1 does
 * nothing. Any other kind cancels it, which also fires the dialog's cancel listener.
 */
package app.misc

import android.content.DialogInterface

class DialogDismissListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> {}
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            4 -> dialog.dismiss()
            5 -> dialog.dismiss()
            else -> dialog.cancel()
        }
    }
}
