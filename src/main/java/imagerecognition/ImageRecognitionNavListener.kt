/*
 * Keeps the action bar title matched to the current destination's label and toggles the camera
 * button. The button is hidden on the detail screen, shown on the list screen, and left unchanged
 * on any other destination.
 */
package imagerecognition

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionActivity
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class ImageRecognitionNavListener(
    val imageRecognitionActivity: ImageRecognitionActivity,
) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // When there is no support action bar, the title update is skipped.
        imageRecognitionActivity.supportActionBar?.title = destination.label
        when (destination.id) {
            // binding is force-unwrapped, so reaching either of these destinations while binding
            // is null throws NullPointerException.
            R.id.irDetailFragment -> (imageRecognitionActivity.binding!!.fabCamera as FloatingActionButton).hide()
            R.id.irListFragment -> (imageRecognitionActivity.binding!!.fabCamera as FloatingActionButton).show()
            else -> {
            }
        }
    }
}
