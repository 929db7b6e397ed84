/*
 * Routes an activity result back into the detail fragment. With type 0 the result is read as a
 * permission grant flag; any other type reads it as an optional picked image Uri. A grant starts
 * the camera on the IO dispatcher under the fragment's exception handler. A denial posts an error
 * event, and a non-null Uri posts an image-selected event to the view model.
 */
package app.detail2

import android.util.Log
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ActivityResultHandler(
    private val fragment: DetailFragment,
    private val type: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                // The cast throws if a type-0 handler is registered with a launcher whose result
                // is not a Boolean.
                val isGranted = result as Boolean
                if (isGranted) {
                    fragment.lifecycleScope.launch(Dispatchers.IO + fragment.exceptionHandler) {
                        LaunchCameraLambda(fragment)()
                    }
                } else {
                    Logger2.log(Log.DEBUG)
                    fragment.viewModel.onEvent(ErrorEvent(fragment.getString(R.string.search_by_image_error_dialog_permission_to_photo)))
                }
            }
            else -> {
                // A null Uri posts no event, so the view model sees nothing.
                val u = result as Uri?
                u?.let {
                    fragment.viewModel.onEvent(ImageSelectedEvent(it))
                }
            }
        }

    }
}
