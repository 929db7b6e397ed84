/*
 * Keeps the image search's state machine: the current SearchState sits in a StateFlow that starts
 * at IdleState. onEvent maps each state and event to the next state, keeping the current one for
 * any pair it does not list. A search request from ImageLoaded, or from Error with an image,
 * starts loadImage, which collects the repository's flow into WelreRaResultCollector. The
 * repository must be set before such a request. imageUri holds the camera's target between
 * launching it and its result.
 */
package app.welrera

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bus.EventBus
import app.detail2.WelreRaResultCollector
import app.imagesearch2.WelreRaRepository
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WelreRaViewModel : ViewModel() {

    /**
     * Set by the dialog just before it sends SearchRequestEvent; a search started before that
     * throws inside loadImage's coroutine.
     */
    lateinit var repository: WelreRaRepository
    private val _state = MutableStateFlow<SearchState>(IdleState)
    var imageUri: Uri? = null

    /**
     * Exposes the same mutable flow as _state, not a read-only view of it.
     */
    val state: MutableStateFlow<SearchState> = _state

    fun onEvent(event: EventBus) {
        val newState = when (val currentState = _state.value) {
            is IdleState -> {
                when (event) {
                    is ConfirmEvent -> CapturingState
                    is CancelEvent -> ResetState
                    else -> currentState
                }
            }

            is CapturingState,
                is ResetState -> {
                    // For example, CapturingState plus ImageSelected(uri) gives ImageLoaded(uri);
                    // no image exists yet, so a failure here has none to keep.
                    when (event) {
                        is ImageSelected -> ImageLoaded(event.imageUri)
                        is SearchFailed -> Error(null, event.error)
                        else -> currentState
                    }
                }

            is ImageLoaded -> {
                when (event) {
                    is ConfirmEvent -> CapturingState
                    is SearchRequestEvent -> {
                        loadImage(currentState.imageUri)
                        Loading(currentState.imageUri)
                    }
                    is CancelEvent -> ResetState
                    is SearchFailed -> Error(currentState.imageUri, event.error)
                    else -> currentState
                }
            }

            is ResultsLoaded -> {
                when (event) {
                    is ConfirmEvent -> CapturingState
                    is CancelEvent -> ResetState
                    else -> currentState
                }
            }

            is Error -> {
                when (event) {
                    is SearchRequestEvent -> {
                        // Error(null, ...) plus SearchRequestEvent stays an Error, now with the
                        // no-photo message, and loads nothing.
                        currentState.imageUri?.let {
                            loadImage(it)
                            Loading(it)
                        } ?: Error(null, MyApplication.instance.getString(R.string.search_by_image_error_dialog_no_photo_selected))
                    }

                    is CancelEvent -> ResetState
                    is ConfirmEvent -> CapturingState
                    else -> currentState
                }
            }

            is Loading -> currentState
        }
        // An update with a constant replaces the value whatever it holds by now.
        _state.update { newState }
    }

    private fun loadImage(imageUri: Uri) {
        viewModelScope.launch {
            // Runs in viewModelScope, so collection is cancelled when the view model is cleared;
            // the same scope is also passed to the repository.
            repository.loadImage(imageUri, viewModelScope).collect(WelreRaResultCollector(this@WelreRaViewModel, imageUri))
        }
    }
}
