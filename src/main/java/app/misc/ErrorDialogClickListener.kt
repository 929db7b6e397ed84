/*
 * Acts on the kind alone and ignores which button was pressed and the dialog passed in.
 */
package app.misc

import android.content.DialogInterface

/** Buttons of [ErrorDialogFragment]: kind 0 retries (retryAction), kind 1 closes. */
class ErrorDialogClickListener(
    private val fragment: ErrorDialogFragment,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // If retryAction is null, this click does nothing.
            0 -> fragment.retryAction?.invoke(null)
            else -> fragment.dismiss()
        }
    }
}
