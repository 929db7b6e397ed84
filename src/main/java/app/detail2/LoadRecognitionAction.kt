/*
 * Turns the view model's current request id into UI state. The value -1 yields an internal-error
 * ErrorState. Any other id collects the repository's recognition flow and maps each value through
 * RecognitionMapper.
 */
package app.detail2

import app.photo.recognition.DalriDexRepositoryImpl
import app.photo.recognition.recognizeImageFlow2
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.update

class LoadRecognitionAction(private val viewModel: ImageSearchViewModel) {
    suspend operator fun invoke() {
        if (viewModel.lastRequestId.value == -1L) {
            viewModel.uiState.update {
                ErrorState(MyApplication.appContext.getString(R.string.search_by_image_v2_internal_error, "recognitionId = -1"))
            }
        } else {
            val recognitionId = viewModel.lastRequestId.value
            val repository = viewModel.repository as DalriDexRepositoryImpl
            // Suspends until the flow completes, and every emission replaces uiState outright,
            // ignoring the previous state.
            repository.recognizeImageFlow2(
                recognitionId
            ).collect { recognition ->
                viewModel.uiState.update {
                    RecognitionMapper.mapToSearchState(
                        recognition
                    )
                }
            }
        }
    }
}
