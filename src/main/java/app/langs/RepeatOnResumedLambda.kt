/*
 * Collects one language's install state onto its card while the fragment is resumed, restarting
 * with a fresh renderer and flow on each resume.
 */
package app.langs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util2.AppUtils

internal suspend fun (LangsDialogFragment).collectInstallState(language: String?) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // language must not be null, or the !! throws.
        val languageId = AppUtils.getLocaleIdFromTag(language!!)
        val collector = InstallStateRenderer(
                this@collectInstallState,
                languageId
        )
        viewModel.observeLanguage(
                languageId
        ).collect(collector)
    }
}
