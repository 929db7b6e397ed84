/*
 * Exposes the repository's recognition state as a StateFlow that the list screen collects,
 * starting at LoadingState.
 */
package app.dalridex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.photo.recognition.DalriDexRepository as ImageCache
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn

class RecognitionListViewModel(
    val repository: ImageCache,
) : ViewModel() {

    /**
     * An upstream failure is logged and toasted, then the flow completes, so the state keeps its
     * last value. WhileSubscribed(5000) keeps the upstream running for five seconds after the last
     * collector leaves, so a brief stop such as a configuration change does not restart it.
     */
    val uiState: StateFlow<RecognitionState> = 
        repository.getUiState()
            .catch { e ->

                Logger2.logError("RecognitionListViewModel", e) { "uiState failed" }

                AppLocator.toast(
                    MyApplication.locator,
                    e.localizedMessage ?: AppLocator.string(R.string.search_by_image_v2_title_error),
                )
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = LoadingState
            )
}
