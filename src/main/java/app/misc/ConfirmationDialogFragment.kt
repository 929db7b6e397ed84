/*
 * Shows a confirmation dialog with a title, a message and a checkbox whose state is kept in the
 * dialog_prefs preferences under a key passed by the caller. onCreate copies the bundle arguments
 * into fields, and onCreateDialog then inflates the layout, fills the views and restores the
 * checkbox in a coroutine. Confirm uses ConfirmClickListener code 0 to save the checkbox, run
 * onConfirm and dismiss. Cancel uses ActionClickListener code 0, which only dismisses.
 */
package app.misc

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import app.messages.ClickCallback
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfirmationDialogFragment : AppCompatDialogFragment() {
    /**
     * If the launcher doesn't replace it, confirming invokes ClickCallback with code 3.
     */
    var onConfirm: () -> Unit = { ClickCallback(3).invoke() }
    var title: String? = null
    var message: String? = null
    var checkboxText: String? = null
    var checkboxKey: String? = null
    /**
     * Set only inside the coroutine launched in onCreateDialog, and read by ConfirmClickListener
     * when confirm is tapped.
     */
    lateinit var sharedPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance keeps the onConfirm lambda across configuration changes; the
        // lambda is not in the bundle.
        retainInstance = true
        // Without arguments every text field stays null, and the views show no text.
        arguments?.let {
            title = it.getString("title")
            message = it.getString("message")
            checkboxText = it.getString("checkboxText")
            checkboxKey = it.getString("checkboxKey")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext()).apply {
            setContentView(R.layout.dialog_confirmation)
        }

        val titleText: TextView = dialog.findViewById(R.id.dialogTitle)
        val messageText: TextView = dialog.findViewById(R.id.dialogMessage)
        val checkbox: CheckBox = dialog.findViewById(R.id.dialogCheckbox)
        val cancelButton: Button = dialog.findViewById(R.id.buttonCancel)
        val confirmButton: Button = dialog.findViewById(R.id.buttonOk)

        titleText.text = title
        messageText.text = message
        checkbox.text = checkboxText
        lifecycleScope.launch {
            sharedPreferences = requireContext().getSharedPreferences("dialog_prefs", Context.MODE_PRIVATE)

            // Reads on IO and then sets the checkbox back on the main thread, ticked only if true
            // was stored.
            val isChecked = withContext(Dispatchers.IO) {
                sharedPreferences.getBoolean(checkboxKey, false)
            }
            checkbox.isChecked = isChecked
        }
        confirmButton.setOnClickListener(ConfirmClickListener(this, 0, dialog, checkbox))
        cancelButton.setOnClickListener(ActionClickListener(dialog, 0))

        return dialog
    }
}
