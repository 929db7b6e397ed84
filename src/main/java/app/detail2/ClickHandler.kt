/*
 * Performs one UI action on the detail fragment, chosen by the type fixed at construction. The
 * argument is read only for type 1 (a FeedbackRequest) and type 5 (an EntityClassificationUI). The
 * camera path checks the CAMERA permission first. Without it, the path hands off to the permission
 * launcher, whose result comes back through ActivityResultHandler with type 0. Camera launch and
 * sharing run on the IO dispatcher in the fragment's scope. Opening an entity runs in the view
 * lifecycle scope.
 */
package app.detail2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.photo.recognition.EntityClassificationUI
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickHandler(private val fragment: DetailFragment, private val type: Int)
    : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                fragment.analyze()
            }
            1 -> {
                // The cast throws ClassCastException if a type-1 handler is invoked with any other
                // argument.
                val request = o as FeedbackRequest
                fragment.viewModel.sendFeedback(false, request.reportReason, request.otherReasonDetails)
            }
            2 -> {
                fragment.analyze()
            }
            3 -> {
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    fragment.lifecycleScope.launch(Dispatchers.IO + fragment.exceptionHandler) {
                        LaunchCameraLambda(fragment)()
                    }
                } else if (fragment.shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                    fragment.permissionLauncher.launch("android.permission.CAMERA")
                } else {
                    fragment.permissionLauncher.launch("android.permission.CAMERA")
                }
            }
            4 -> {
                fragment.galleryLauncher.launch("image/*")
            }
            5 -> {
                val item = o as EntityClassificationUI
                // The view lifecycle scope cancels this open if the fragment's view is destroyed
                // first.
                fragment.viewLifecycleOwner.lifecycleScope.launch(fragment.exceptionHandler) {
                    OpenDetailLambda(item, fragment)()
                }
            }
            6 -> {
                fragment.sendFeedback(true)
            }
            7 -> {
                fragment.sendFeedback(false)
            }
            8 -> {
                // The previous share job is cancelled before a new one starts, so repeated taps
                // restart sharing instead of stacking parallel shares.
                fragment.job?.cancel()
                fragment.job = fragment.lifecycleScope.launch(Dispatchers.IO + fragment.exceptionHandler) {
                    ShareResultsCoroutine(fragment)()
                }
            }
            else -> {
                // Every unlisted type (the retry button) asks for the analysis again.
                fragment.viewModel.onEvent(ViewModelEvent)
            }
        }
    }
}
