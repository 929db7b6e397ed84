/*
 * Shows an error message with retry and close buttons, and keeps the message across recreation.
 * onCreateDialog reads the message from saved state first and from the fragment arguments second,
 * and onSaveInstanceState writes it back under the same key. retryAction lives only in memory, so
 * it is lost when the fragment is recreated.
 */
package app.misc

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class ErrorDialogFragment : DialogFragment() {
    /**
     * Stays empty when neither saved state nor arguments supply a message.
     */
    var errorMessage: String = ""

    var retryAction: ((Any?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            errorMessage = savedInstanceState.getString("errorMessage", "")
        } else {
            val arguments = arguments
            if (arguments != null) {
                errorMessage = arguments.getString("errorMessage", "")
            }
        }

        // Both buttons go to ErrorDialogClickListener with this fragment: 0 marks retry and 1
        // marks close.
        return AlertDialog.Builder(requireContext())
            .setTitle("Ошибка")
            .setMessage(errorMessage)
            .setPositiveButton("Повторить", ErrorDialogClickListener(this, 0))
            .setNegativeButton("Закрыть", ErrorDialogClickListener(this, 1))
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("errorMessage", errorMessage)
        super.onSaveInstanceState(outState)
    }
}
