/*
 * Points the view model's selected image at a fixed JPEG under the app's files directory through
 * FileProvider, then launches the camera with that URI; any failure is logged and sent to the view
 * model as an ErrorEvent.
 */
package app.detail2

import androidx.core.content.FileProvider
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.File

class LaunchCameraLambda(private val fragment: DetailFragment) {
    suspend operator fun invoke() {
        try {
            // Each capture reuses the same file name, so a new photo overwrites the previous one.
            fragment.viewModel.selectedImage = FileProvider.getUriForFile(
                fragment.requireContext(),
                "com.soft24hours.encyclopedia.butterflies.free.offline.fileprovider",
                File(fragment.requireContext().filesDir, "search_images").apply {
                    if (!exists()) {
                        mkdirs()
                    }
                }.resolve("tmp_image_recognition.jpg")
            )

            fragment.takePictureLauncher.launch(fragment.viewModel.selectedImage)
        } catch (e: Exception) {
            Logger2.logError("DetailFragment", e) { "Failed to take photo" }
            // Falls back to a localized message when the exception carries none.
            fragment.viewModel.onEvent(
                ErrorEvent(
                    e.message
                        ?: fragment.getString(R.string.search_by_image_error_dialog_unknown_error_take_photo)
                )
            )
        }
    }
}
