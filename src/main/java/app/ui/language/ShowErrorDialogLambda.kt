/*
 * Opens an error dialog for an ErrorState, passing its description and a retry action that
 * requeues the language features.
 */
package app.ui.language

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.misc.ErrorDialogFragment
import app.features.ErrorState
import app.features.LangState

internal fun LanguageDialogFragment.showErrorDialog(it: LangState) {
    val bundle = Bundle().apply {
        putString("errorMessage", (it as ErrorState).description)
    }
    val dialog = ErrorDialogFragment().apply {
        arguments = bundle
        // Retrying reloads the language features
        retryAction = {
            this@showErrorDialog.lifecycleScope.launchWhenResumed {
                loadLanguageFeatures()
            }
        }
    }
    dialog.show(childFragmentManager, "ErrorDialogFragment")
}
