/*
 * Takes the boolean of a take-picture request and, on success, feeds the view model's own
 * selectedImage back to it as an ImageSelectedEvent.
 */
package callbacks

import androidx.activity.result.ActivityResultCallback
import app.detail2.ImageSelectedEvent
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment

/**
 * Result of the take-picture launcher ([kind] 24): a saved photo becomes the selected image.
 */
class ResultCallback(val target: Any?, val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(o: Boolean) {
        // A false result does nothing, and a true one with no stored image URI also sends no event.
        if (o) {
            // target is cast only on a true result, and it must then be a DetailFragment or this
            // line throws.
            val fragment = target as DetailFragment
            val uri = fragment.viewModel.selectedImage
            if (uri != null) {
                fragment.viewModel.onEvent(ImageSelectedEvent(uri))
            }
        }
    }
}
