/*
 * On click, restarts one language's install by requesting both the language item and its split.
 */
package app.langs

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.features.LangState
import kotlinx.coroutines.launch

class RetryInstallClickListener(
        fragment: LangsDialogFragment,
        langState: LangState,
        languageId: Int
) : View.OnClickListener {
    private val fragment = fragment
    private val langState = langState
    private val languageId = languageId

    override fun onClick(view: View) {
        // Runs in the view's scope, so the request is cancelled if the view is destroyed first.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.setLanguage(languageId, true)
        }
    }
}
