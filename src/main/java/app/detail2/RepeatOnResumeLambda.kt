/*
 * Renders the view model's results flow while the fragment's view is resumed, mapping each listed
 * SearchEvent subtype to the matching fragment screen method.
 */
package app.detail2

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import kotlinx.coroutines.flow.collectLatest

class RepeatOnResumeLambda(private val fragment: DetailFragment) {
    suspend operator fun invoke() {
        Logger2.isLoggable(Log.DEBUG)
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // Collection restarts on each resume, and collectLatest drops an unfinished handler
            // when a newer event arrives.
            fragment.viewModel.results.collectLatest { event ->
                when (event) {
                    // InitialState changes nothing, leaving whatever is already shown.
                    InitialState -> Unit
                    EmptyState -> fragment.showStart()
                    is ErrorState2 -> fragment.showResult(event)
                    is IdleState2 -> fragment.showAnalyzing()
                    is ImageAnalyze -> fragment.showProcessing(event)
                    is ImageLoaded -> fragment.showImageLoaded(event)
                    is ResultsLoaded -> fragment.showResults(event)
                }
            }
        }
    }
}
