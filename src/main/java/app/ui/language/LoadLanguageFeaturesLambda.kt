/*
 * Requeues the feature for the dialog's current langCode through its view model.
 */
package app.ui.language

internal suspend fun LanguageDialogFragment.loadLanguageFeatures() {
    viewModel.loadFeatures(langCode)
}
