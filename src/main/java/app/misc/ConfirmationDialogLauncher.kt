/*
 * Runs the confirmed action straight away when a stored flag says to skip the prompt. Otherwise it
 * shows a ConfirmationDialogFragment with the given texts and the same key, so ticking the
 * checkbox saves the flag this method checks next time. It must be called from a coroutine whose
 * dispatcher can show fragments.
 */
package app.misc

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfirmationDialogLauncher(
    private val onConfirmed: () -> Unit,
    private val title: String,
    private val message: String,
    private val checkboxText: String,
    private val fragmentManager: FragmentManager,
    private val preferences: SharedPreferences
) {
    suspend fun launch() {
        // One fixed key means every launcher shares one skip flag. Skipping works only when
        // preferences is the same dialog_prefs store the dialog writes to.
        val key = "delete_ir_confirmation_key"

        val shouldSkipDialog = withContext(Dispatchers.IO) {
            preferences.getBoolean(key, false)
        }

        if (shouldSkipDialog) {
            onConfirmed()
        } else {
            ConfirmationDialogFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString("title", title)
                    bundle.putString("message", message)
                    bundle.putString("checkboxText", checkboxText)
                    bundle.putString("checkboxKey", key)
                }
                // The callback is handed over directly, not through the bundle.
                onConfirm = onConfirmed
            }.show(fragmentManager, "ConfirmationDialog")
        }
    }
}
