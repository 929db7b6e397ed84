/*
 * Handles a tap on a recognition row, choosing by type between opening that recognition and asking
 * before deleting it. Type 0 navigates with the item's id. Any other value shows a confirmation
 * dialog through the fragment's child fragment manager, and its confirm callback starts a
 * RecognitionDeleter for the same id. Both paths read the fragment's view lifecycle, so they must
 * run while its view exists.
 */
package app.dalridex

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.misc.ConfirmationDialogLauncher
import app.photo.recognition.DalriDexTitleUI
import app.util3.Logger2
import android.content.Context
import kotlinx.coroutines.launch
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.list_recognitions.ListFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class RecognitionActionHandler(
    private val fragment: ListFragment,
    private val type: Int
) : Function1<DalriDexTitleUI, Unit> {

    override fun invoke(item: DalriDexTitleUI) {
        when (type) {
            0 -> {
                try {
                    // Any Throwable from building the action or navigating, such as a missing
                    // NavController or destination, is logged and shown as a toast instead of
                    // propagating.
                    val action: NavDirections = ImageRecognitionNavAction(
                        item.id
                    )
                    fragment.findNavController().navigate(action)
                } catch (e: Throwable) {
                    Logger2.logError("ListFragment", e) { "navigation failed" }
                    // Falls back to a fixed string when the exception has no localized message.
                    AppLocator.toast(
                        MyApplication.locator,
                        e.localizedMessage ?: AppLocator.string(R.string.search_by_image_v2_unknown_error),
                    )
                }
            }
            else -> {
                // Launched in the view lifecycle scope, so this job is cancelled when the view is
                // destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { ConfirmationDialogLauncher(
                    preferences = fragment.requireContext().getSharedPreferences("dialog_prefs", Context.MODE_PRIVATE),
                    fragmentManager = fragment.childFragmentManager,
                    title = fragment.getString(
                        R.string.search_by_image_v2_delete_question
                    ),
                    message = fragment.getString(
                        R.string.search_by_image_v2_ask_delete_question
                    ),
                    checkboxText = fragment.getString(
                        R.string.search_by_image_v2_do_not_ask_again_delete_question
                    ),
                    // The confirmed delete runs in the view's scope (RecognitionDeleter).
                    onConfirmed = { fragment.viewLifecycleOwner.lifecycleScope.launch { RecognitionDeleter(fragment.viewModel, item.id).delete() } }
                ).launch() }
            }
        }
    }

}
