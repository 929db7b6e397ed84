/*
 * Draws values emitted by several screens' state flows onto their views, with one collector class
 * serving four kinds of target. emit casts target and value according to kind: 0 expects a Detail
 * and an AbstractDetailActivity, 1 a Pair of Detail and list with a DetailFragment2, 2 a
 * SearchState with a WelreRaDialog, and any other kind a LangState with a LanguageDialogFragment.
 * If kind does not match the real types, the first emit fails with ClassCastException. Kinds 0 and
 * 1 start lifecycle-bound coroutines, while the remaining kinds set view visibility and enabled
 * flags directly, which Android allows only on the main thread.
 */
package app.detail

import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.features.ConfirmationState
import app.features.Downloading
import app.features.Idle
import app.features.InstallPending
import app.features.Installed
import app.features.Installing
import app.features.LangRepository
import app.features.LangState
import app.features.ModuleInstallListener
import app.welrera.CapturingState as CameraState
import app.welrera.Error
import app.welrera.ImageLoaded
import app.welrera.Loading
import app.welrera.IdleState as PickImageState
import app.welrera.ResetState
import app.welrera.ResultsLoaded
import app.welrera.WelreRaDialog
import app.welrera.SearchState
import app.ui.language.DialogButtonClickListener
import app.ui.language.FeaturesViewModel
import app.ui.language.LanguageDialogFragment
import app.ui.language.showErrorDialog
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.play.core.ktx.startConfirmationDialogForResult
import com.sylerel.medical.app.data.models.Detail
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Generic FlowCollector implementations replacing lambdas. */
class StateCollector2(val target: Any, val kind: Int) : FlowCollector<Any?> {
    /**
     * The Pair cast cannot check its generic arguments at runtime, so only the Pair type itself is
     * verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val detail = value as Detail
                val fragment = target as AbstractDetailActivity
                // A Detail whose id is 0 or negative starts no load, so such emissions leave the
                // screen unchanged.
                if (detail.id > 0) {
                    // launchWhenResumed holds the loader until the activity is at least RESUMED
                    // and pauses it while the activity is below that state, so each qualifying
                    // emission starts its own loader.
                    fragment.lifecycleScope.launchWhenResumed { DetailLoader(fragment, detail).load() }
                }
            }
            1 -> {
                val (detail, list) = value as Pair<Detail, List<*>>
                val fragment = target as DetailFragment2
                // Both halves of the pair go to ArticleLoadLauncher, which starts once the
                // fragment is resumed.
                fragment.lifecycleScope.launchWhenResumed { ArticleLoadLauncher(detail, fragment, list).launch() }
            }
            2 -> {
                val dialog = target as WelreRaDialog
                when (val state = value as SearchState) {
                    is ResetState -> dialog.updateVisibility()
                    is PickImageState -> {
                        dialog.updateVisibility()
                        dialog.getContentLauncher.launch("image/*")
                    }
                    is CameraState -> {
                        dialog.updateVisibility()
                        // The camera path only captures when CAMERA is already granted; otherwise
                        // it just requests the permission.
                        if (ContextCompat.checkSelfPermission(
                                dialog.requireContext(),
                                android.Manifest.permission.CAMERA
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            // The permission request is launched whichever way the rationale check
                            // turns out, and no rationale UI is shown.
                            when {
                                dialog.shouldShowRequestPermissionRationale(
                                    android.Manifest.permission.CAMERA
                                ) -> dialog.permissionLauncher.launch(
                                    android.Manifest.permission.CAMERA
                                )
                                else -> dialog.permissionLauncher.launch(
                                    android.Manifest.permission.CAMERA
                                )
                            }
                        } else {
                            // The picture intent is dispatched from an IO coroutine in the
                            // dialog's lifecycleScope, so it is cancelled if the dialog is
                            // destroyed.
                            dialog.lifecycleScope.launch(Dispatchers.IO) {
                                dialog.dispatchTakePictureIntent()
                            }
                        }
                    }
                    is ImageLoaded -> {
                        // An image is ready: the search button is shown and enabled, and any
                        // previous results or progress are hidden.
                        dialog.showImage(state.imageUri)
                        dialog.welreRaButton.visibility = View.VISIBLE
                        dialog.resultLayout.visibility = View.GONE
                        dialog.progressLayout.visibility = View.GONE
                        dialog.welreRaButton.isEnabled = true
                    }
                    is Loading -> {
                        // While loading, upload and capture are disabled and every other panel is
                        // hidden, so only progress and the image remain.
                        dialog.progressLayout.visibility = View.VISIBLE
                        dialog.uploadButton.isEnabled = false
                        dialog.capturePhotoButton.isEnabled = false
                        dialog.welreRaButton.visibility = View.GONE
                        dialog.resultLayout.visibility = View.GONE
                        dialog.errorMessage.visibility = View.GONE
                        dialog.showImage(state.imageUri)
                    }
                    is ResultsLoaded -> {
                        // Input buttons are re-enabled, and the result list replaces the progress
                        // and error views.
                        dialog.uploadButton.isEnabled = true
                        dialog.capturePhotoButton.isEnabled = true
                        dialog.welreRaButton.visibility = View.GONE
                        dialog.progressLayout.visibility = View.GONE
                        dialog.errorMessage.visibility = View.GONE
                        dialog.showImage(state.imageUri)
                        dialog.resultLayout.visibility = View.VISIBLE
                        // The adapter's items are cleared and refilled before
                        // notifyDataSetChanged, so the list rebinds to exactly state.results. An
                        // empty results list leaves it blank.
                        dialog.resultsAdapter.apply {
                            items.clear()
                            items.addAll(state.results)
                            notifyDataSetChanged()
                        }
                    }
                    is Error -> {
                        dialog.uploadButton.isEnabled = true
                        dialog.capturePhotoButton.isEnabled = true
                        // The search button is offered again only when the error still carries an
                        // image: with imageUri null it is hidden and disabled, otherwise shown and
                        // enabled.
                        dialog.welreRaButton.isEnabled = state.imageUri != null
                        dialog.welreRaButton.visibility = if (state.imageUri != null) View.VISIBLE else View.GONE
                        dialog.showImage(state.imageUri)
                        dialog.errorMessage.text = state.message
                        dialog.errorMessage.visibility = View.VISIBLE
                        dialog.resultLayout.visibility = View.GONE
                        dialog.progressLayout.visibility = View.GONE
                    }
                }
            }
            else -> {
                val dialog = target as LanguageDialogFragment
                val state = value as LangState
                if (Logger2.isLoggable(Log.DEBUG)) {
                    Objects.toString(state)
                }
                // Each view is accessed through a safe call, so a state that arrives when a view
                // reference is null skips that view and updates the rest.
                when (state) {
                    is Idle -> {
                        dialog.actionButton?.visibility = View.GONE
                        dialog.progressBar?.visibility = View.GONE
                        dialog.messageView?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_text_lablel_init)
                            visibility = View.VISIBLE
                        }
                    }
                    is ModuleInstallListener -> {
                        // A download button is shown whose click handler is
                        // DialogButtonClickListener with code 2, and progress and message are
                        // hidden.
                        dialog.actionButton?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_button_download)
                            setOnClickListener(DialogButtonClickListener(dialog, 2))
                            visibility = View.VISIBLE
                        }
                        dialog.progressBar?.visibility = View.GONE
                        dialog.messageView?.visibility = View.GONE
                    }
                    is Installed -> {
                        dialog.actionButton?.visibility = View.GONE
                        dialog.progressBar?.visibility = View.GONE
                        dialog.messageView?.visibility = View.GONE
                        // Installation is done, so the checkbox is enabled and every install
                        // control is hidden.
                        dialog.checkBox?.isEnabled = true
                    }
                    is InstallPending -> {
                        dialog.actionButton?.visibility = View.GONE
                        dialog.progressBar?.apply {
                            // An indeterminate bar is used because this state carries no progress
                            // value.
                            isIndeterminate = true
                            visibility = View.VISIBLE
                        }
                        dialog.messageView?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_text_label_wait_install)
                            visibility = View.VISIBLE
                        }
                    }
                    is Downloading -> {
                        dialog.actionButton?.visibility = View.GONE
                        dialog.progressBar?.apply {
                            // The bar is made determinate and the same progress value feeds the
                            // formatted message. For example, progress 40 sets the bar to 40 and
                            // passes 40 to the download-status string.
                            isIndeterminate = false
                            visibility = View.VISIBLE
                            progress = state.progress
                        }
                        dialog.messageView?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_text_label_download_status, state.progress)
                            visibility = View.VISIBLE
                        }
                    }
                    is Installing -> {
                        dialog.actionButton?.visibility = View.GONE
                        dialog.progressBar?.apply {
                            isIndeterminate = false
                            visibility = View.VISIBLE
                            // Installing fills the bar completely (100) instead of reading a value
                            // from the state.
                            progress = 100
                        }
                        dialog.messageView?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_text_lablel_install)
                            visibility = View.VISIBLE
                        }
                    }
                    is app.features.ErrorState -> {
                        dialog.actionButton?.apply {
                            text = AppLocator.string(R.string.dynamic_features_manager_text_lablel_error_install)
                            // The click handler captures this ErrorState, so the error dialog
                            // shows the error that was current when the button was set up.
                            setOnClickListener { dialog.showErrorDialog(state) }
                            visibility = View.VISIBLE
                        }
                        dialog.progressBar?.visibility = View.GONE
                        dialog.messageView?.visibility = View.GONE
                    }
                    is ConfirmationState -> {
                        // The repository is cast to LangRepository to reach its
                        // splitInstallManager; any other repository type throws here.
                        val viewModel = dialog.viewModel
                        val serviceLocator = (viewModel.repository as LangRepository).splitInstallManager
                        // The Play Core ktx helper starts the user-confirmation flow for the
                        // session state, with the dialog as host fragment. The result is delivered
                        // back to that fragment under request code 900.
                        serviceLocator.startConfirmationDialogForResult(state.state, dialog, 900)
                    }
                }
            }
        }
    }
}
