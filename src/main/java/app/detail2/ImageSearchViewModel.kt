/*
 * Holds the image search screen's state. onEvent turns UI events into uiState changes and launches
 * recognition, which publishes a request id into lastRequestId. The results flow joins that id
 * with uiState and observes the repository again whenever either one changes, mapping each update
 * to a screen event through SearchResultCollector. Feedback is sent for the id held at the moment
 * of sending, and its progress is written to feedbackState.
 */
package app.detail2

import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ApiResult
import app.events.EventBus
import app.auth.ApiResultLoading
import app.auth.ReportReason
import app.photo.recognition.DalriDexRepository
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import recognition.AdsEnabledEvent
import app.util3.Logger2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ImageSearchViewModel(
    val repository: DalriDexRepository
) : ViewModel() {
    /**
     * Installed on the search and feedback coroutines launched below.
     */
    private val exceptionHandler = DetailExceptionHandler(CoroutineExceptionHandler.Key, this)
    /**
     * Serializes recognize calls so request ids are published one at a time.
     */
    val mutex = Mutex()
    var selectedImage: Uri? = null
    private var searchJob: Job? = null

    /**
     * Id of the recognition being observed; each new value restarts the observation in results.
     */
    val lastRequestId: MutableStateFlow<Long> = MutableStateFlow(-1)
    /**
     * Starts as ImageSelected; every update is combined with the request id, so it also restarts
     * observation.
     */
    val uiState = MutableStateFlow<SearchState>(ImageSelected)

    val feedbackState = MutableStateFlow<ApiResult?>(null)
    val feedback = feedbackState.asStateFlow()

    /**
     * transformLatest cancels the previous repository subscription when the id or state changes,
     * so only the latest pair emits. catch ends the flow quietly on an upstream exception, leaving
     * the last value. stateIn starts on the first subscriber and shows InitialState until then.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val results: StateFlow<SearchEvent> = lastRequestId.combine(uiState, ::Pair)
        .transformLatest<Pair<Long, SearchState>, SearchEvent> { (requestId, state) ->
            // Turns every recognition update of the current request into a screen event.
            repository.observeRecognition(requestId)
                .collect(SearchResultCollector(this, state, requestId))
        }
        .catch { }
        .stateIn(viewModelScope, SharingStarted.Lazily, InitialState)

    fun onEvent(event: EventBus) {
        when (event) {
            is ErrorEvent -> {
                uiState.update { ErrorState(event.error) }
            }
            is ImageSelectedEvent -> {
                uiState.update { ImageSelected }
                viewModelScope.launch {
                    app.detail2.SetImagePath(this@ImageSearchViewModel, event.imageUri)()
                }
            }
            // Ads being enabled puts the screen in loading until recognition updates arrive.
            AdsEnabledEvent -> uiState.update { LoadingState }
            is ViewModelEvent -> {
                uiState.update { IdleState }
                if (Logger2.isLoggable(Log.DEBUG)) {
                    Log.d("ImageSearchViewModel", "search requested, state: ${uiState.value}")
                }
                // Cancels any earlier search first, so only the newest request can write
                // lastRequestId.
                searchJob?.cancel()
                searchJob = viewModelScope.launch(exceptionHandler) {
                    app.detail2.LoadRecognitionAction(this@ImageSearchViewModel)()
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }


    /**
     * Opens the screen on a stored recognition; -1 starts with no recognition.
     */
    fun setInitialRecognizeId(recognitionId: Long) {
        lastRequestId.value = recognitionId
    }

    /**
     * Sends the user's rating of the current recognition; progress and outcome go to
     * feedbackState.
     */
    fun sendFeedback(thumbsUp: Boolean, reportReason: ReportReason?, otherReasonDetails: String?) {
        viewModelScope.launch(exceptionHandler) {
            // Loading is shown before the request starts; each emitted result then replaces it.
            feedbackState.update { ApiResultLoading }
            repository.sendFeedback(
                lastRequestId.value,
                FeedbackRequest("", thumbsUp, reportReason, otherReasonDetails)
            ).collect { result ->
                feedbackState.update { result }
            }
        }
    }

    private suspend fun SetImagePath(
        imagePath: Uri
    ) {
        selectedImage = imagePath
    }

    /**
     * Only converts the Uri to its string form, on the IO dispatcher.
     */
    private suspend fun SaveImageToCache(imagePath: Uri) = withContext(Dispatchers.IO) {
        imagePath.toString()
    }

    // Starts recognition of the selected image and publishes the new request id.
    private suspend fun LoadRecognitionAction() {
        // With no image selected, nothing is recognized and the request id stays unchanged.
        val image = selectedImage ?: return
        mutex.withLock {
            // Publishing the new id makes results switch to observing this recognition.
            lastRequestId.value = repository.recognize(SaveImageToCache(image))
        }
    }

}
