/*
 * Shares the current recognition results through the system chooser. Only a ResultsLoaded state is
 * shared. From it the code builds a text summary and, when an image path exists, a FileProvider
 * URI for the image. It then clears the feedback state and launches the chooser on the main
 * dispatcher. In any other state nothing happens.
 */
package app.detail2

import android.content.Intent
import androidx.core.content.FileProvider
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ShareResultsCoroutine(private val fragment:DetailFragment) {

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        // Any state other than ResultsLoaded yields null, so the final let never opens the
        // chooser.
        val shareIntent: Intent? = when (val s = viewModel.results.value) {
            is ResultsLoaded -> {
                val r = s.dalriDexUI
                val shareText = buildString {
                    append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_recognition_results)).append('\n')
                    append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_time, r.createdAt)).append('\n')
                    // The message and suggestion sections appear only when non-null, each preceded
                    // by a blank line.
                    r.message?.let { append('\n').append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_message, it)).append('\n') }
                    r.improvementSuggestion?.let { append('\n').append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_suggestions, it)).append('\n') }
                    // The detected-items heading is skipped when the list is empty. Each item
                    // shows its name and confidence, plus an indented description line only if the
                    // description is non-empty.
                    r.entities.takeIf { it.isNotEmpty() }?.let {
                        append('\n').append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_detected_items)).append('\n')
                        it.forEach { e ->
                            append("- ${e.name} (${e.confidencePercentage})").append('\n')
                            e.description.takeIf { de -> de.isNotEmpty() }?.let { d -> append("  $d").append('\n') }
                        }
                    }
                    append('\n').append(MyApplication.appContext.getString(R.string.search_by_image_v2_share_text_title_for_download_url)).append("\nhttps://share.example/butterflies\n")
                }

                // The authority must match a FileProvider declared for the app, and the file must
                // lie inside its configured paths, or getUriForFile throws.
                val imageUri = r.imagePath?.let { p ->
                    FileProvider.getUriForFile(context, "com.soft24hours.encyclopedia.butterflies.free.offline.fileprovider", File(p))
                }

                viewModel.feedbackState.update { null } // Clear feedback state
                Intent(Intent.ACTION_SEND).apply {
                    // With an image, the text still goes along as EXTRA_TEXT, and the read-URI
                    // flag lets the receiving app open the file.
                    if (imageUri != null) {
                        type = "image/*"
                        putExtra(Intent.EXTRA_STREAM, imageUri)
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } else {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                }
            }
            else -> null
        }

        shareIntent?.let {
            // startActivity is switched to the main thread because this suspend function may be
            // resumed on another dispatcher.
            withContext(Dispatchers.Main) {
                fragment.requireActivity().startActivity(Intent.createChooser(
                    it,
                    "Share Recognition Results"
                ))
            }
        }
    }
}
