/*
 * Renders each LangState for one language onto that language's card in the dialog by toggling a
 * button, a progress bar and a status text. As a FlowCollector, emit runs once per state. Every
 * emission first disables the card's radio button, and only the Installed state turns it back on,
 * so the language cannot be picked until it is installed. The download and error states wire the
 * button to RetryInstallClickListener. The confirmation state hands off to the split install
 * manager's confirmation dialog.
 */
package app.langs

import android.util.Log
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.isVisible
import app.features.ConfirmationState
import app.features.Downloading
import app.features.ErrorState
import app.features.Idle
import app.features.InstallPending
import app.features.Installed
import app.features.Installing
import app.features.LangState
import app.features.ModuleInstallListener
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.material.button.MaterialButton
import com.google.android.play.core.ktx.startConfirmationDialogForResult
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector

class InstallStateRenderer(
        fragment: LangsDialogFragment,
        languageId: Int
) : FlowCollector<LangState> {

    private val languageId = languageId
    private val fragment = fragment

    override suspend fun emit(value: LangState) {
        // The card is looked up by language id; if the map has no entry or its get() yields null,
        // the emission is dropped and no view is touched.
        val radioButton = fragment.radioButtons[languageId]?.get()
        radioButton?.let { cardLayout ->
            val radioButton = cardLayout.findViewWithTag<RadioButton>("radio_button")
            val button = cardLayout.findViewWithTag<MaterialButton>("button")
            val progressBar =
                cardLayout.findViewWithTag<ProgressBar>("progress_bar")
            val textView = cardLayout.findViewWithTag<TextView>("text")


            if (Logger2.isLoggable(Log.DEBUG)) {
                Objects.toString(value)
            }

            radioButton.isEnabled = false

            when (value) {
                is Idle -> {
                    button.isVisible = false
                    progressBar.isVisible = false
                    textView.text =
                            AppLocator.string(R.string.dynamic_features_manager_text_lablel_init)
                    textView.isVisible = true
                }

                is ModuleInstallListener -> {
                    button.text =
                            AppLocator.string(R.string.dynamic_features_manager_button_download)
                    // A fresh listener replaces the previous one on every such emission; clicking
                    // it requests both the language item and its split.
                    button.setOnClickListener(
                            RetryInstallClickListener(fragment, value, languageId)
                    )
                    button.isVisible = true
                    progressBar.isVisible = false
                    textView.isVisible = false
                }

                is Downloading -> {
                    button.isVisible = false
                    progressBar.isIndeterminate = false
                    progressBar.isVisible = true
                    // With the bar's default max of 100, a progress of 42 fills 42 of 100, and the
                    // same 42 is formatted into the status text.
                    progressBar.progress = value.progress
                    textView.text =
                            fragment.requireContext().getString(
                                    R.string.dynamic_features_manager_text_label_download_status,
                                    value.progress)
                    textView.isVisible = true
                }

                is Installing -> {
                    button.isVisible = false
                    progressBar.isIndeterminate = false
                    progressBar.isVisible = true
                    // Installing pins the determinate bar at 100, which is full at the default
                    // max, while the text switches to the install label.
                    progressBar.progress = 100
                    textView.text =
                            AppLocator.string(R.string.dynamic_features_manager_text_lablel_install)
                    textView.isVisible = true
                }

                is Installed -> {
                    button.isVisible = false
                    progressBar.isVisible = false
                    textView.isVisible = false
                    radioButton.isEnabled = true
                }

                is ErrorState -> {
                    button.text =
                            AppLocator.string(R.string.dynamic_features_manager_text_lablel_error_install)
                    button.setOnClickListener(
                            RetryInstallClickListener(
                                    fragment, value, languageId
                            )
                    )
                    button.isVisible = true
                    progressBar.isVisible = false
                    textView.isVisible = false
                }

                is InstallPending -> {
                    button.isVisible = false
                    // Pending has no measurable progress, so the bar switches to indeterminate
                    // mode.
                    progressBar.isIndeterminate = true
                    progressBar.isVisible = true
                    textView.text =
                            AppLocator.string(
                                    R.string.dynamic_features_manager_text_label_wait_install)
                    textView.isVisible = true
                }

                is ConfirmationState -> {
                    val repository = fragment.viewModel.repository
                    // Only this branch leaves the button, bar and text as the previous state set
                    // them; the fragment is passed as the host that receives the dialog result
                    // under request code 900.
                    repository.splitInstallManager.startConfirmationDialogForResult(
                            value.state,
                            fragment,
                            900
                    )
                }
            }
        }
    }
}
