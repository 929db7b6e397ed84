/*
 * Callback that, given true, requests the language and its split in the fragment's view lifecycle
 * scope; false does nothing.
 */
package app.langs

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ViewLifecycleBooleanListener(
        langsDialogFragment: LangsDialogFragment,
        languageId: Int
) : Function1<Boolean, Unit> {
    private val languageId = languageId
    private val fragment = langsDialogFragment

    override fun invoke(accepted: Boolean) {
        if (accepted) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.viewModel.setLanguage(languageId, true)
            }
        }
    }
}
