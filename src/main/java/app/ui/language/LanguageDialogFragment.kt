/*
 * Shows a checkbox dialog whose result goes back through a callback, with a progress bar and
 * action button that follow the install status of the language feature for langCode. onCreateView
 * binds the views and button handlers. onViewCreated then restores langCode and the checkbox
 * value, sizes the window and collects the repository's status flow for the feature name built
 * from langCode. Arguments supply the values on first creation and saved state supplies them on
 * recreation, under the same keys.
 */
package app.ui.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.ViewUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.material.button.MaterialButton
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.features.Downloading
import app.features.DynamicFeature
import app.features.ErrorState
import app.features.Idle
import app.features.InstallPending
import app.features.Installed
import app.features.Installing
import app.features.LangRepository
import app.features.LangState

class LanguageDialogFragment : DialogFragment() {
    /**
     * Receives the checkbox value when the positive button is pressed; its return value is
     * ignored.
     */
    var resultCallback: ((Boolean) -> Any?)? = null
    /**
     * Restored in onViewCreated and applied to the checkbox there.
     */
    private var initialChecked: Boolean = false

    var checkBox: CheckBox? = null
    var actionButton: Button? = null
    var messageView: TextView? = null
    var progressBar: ProgressBar? = null
    /**
     * Defaults to StaticData.lang until arguments or saved state override it.
     */
    var langCode: String = StaticData.lang

    val viewModel: FeaturesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent the root's layout params are not applied, so the window size is set
        // explicitly in onViewCreated.
        val view = inflater.inflate(
            R.layout.df_offline_images_preference,
            null
        )

        checkBox = view.findViewById(R.id.checkbox)
        actionButton = view.findViewById(R.id.buttonAction)
        messageView = view.findViewById(R.id.text)
        progressBar = view.findViewById(R.id.progress_bar)

        // Handle confirm button click
        view.findViewById<MaterialButton>(R.id.btn_positive)?.setOnClickListener {
            // No callback fires if the checkbox view is missing.
            checkBox?.let { resultCallback?.invoke(it.isChecked) }
            dialog?.dismiss()
        }

        // Handle cancel button click
        view.findViewById<MaterialButton>(R.id.btn_negative)?.setOnClickListener {
            dialog?.cancel()
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("langCode", langCode)
        // Saving the live checkbox state under the argument key lets a recreated dialog restore
        // the user's choice rather than the original argument.
        outState.putBoolean("initIsChecked", checkBox?.isChecked ?: false)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over arguments; missing keys fall back to StaticData.lang and false.
        if (savedInstanceState != null) {
            langCode = savedInstanceState.getString("langCode", StaticData.lang)
            initialChecked = savedInstanceState.getBoolean("initIsChecked", false)
        } else {
            arguments?.let {
                langCode = it.getString("langCode", StaticData.lang)
                initialChecked = it.getBoolean("initIsChecked", false)
            }
        }
        checkBox?.isChecked = initialChecked
        // For example, a 1080 px wide screen gives 1026 px.
        val desiredWidth = (resources.displayMetrics.widthPixels * 0.95).toInt() // 95% of screen width
        val desiredHeight = ViewUtils.dpToPx(200) // Convert 200dp to pixels
        dialog?.window?.setLayout(desiredWidth, desiredHeight)
        // Observe ViewModel state
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {

            (viewModel.repository as LangRepository).getStatusFlow(
                    DynamicFeature(
                        AppLocator.context().getResources()
                            .getString(R.string.features_name_template, langCode)
                )).collect {
                (it as? LangState)?.let { state ->
                    when (state) {
                        is Downloading, Installing, InstallPending -> {
                            // Downloading is matched by type, and Installing and InstallPending by
                            // equality; any of them shows progress and hides the action.
                            progressBar!!.visibility = View.VISIBLE
                            actionButton?.visibility = View.GONE
                        }

                        Installed -> {
                            progressBar!!.visibility = View.GONE
                            actionButton?.visibility = View.VISIBLE
                            actionButton?.setText(R.string.update)
                        }

                        is ErrorState -> {
                            // An error shows its description and points the action button at the
                            // error dialog.
                            progressBar!!.visibility = View.GONE
                            actionButton?.visibility = View.GONE

                            messageView?.text = state.description
                            actionButton?.setText(R.string.update)
                            // Clearing first drops any listener left from an earlier error state.
                            actionButton?.setOnClickListener(null)
                            actionButton?.setOnClickListener { showErrorDialog(state) }
                            actionButton?.visibility = View.VISIBLE
                        }

                        // Idle is shown the same way as an active download.
                        Idle -> {
                            progressBar!!.visibility = View.VISIBLE
                            actionButton?.visibility = View.GONE
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
