/*
 * Turns flow emissions into the search view model's fulltext filter state. With stateKind 0, each
 * value is cast to FulltextEvents.LangState and mapped to a UI state. Any other kind casts it to
 * Progress and reports an error, completion or a byte fraction. Every change goes through an
 * atomic update of viewModel.state.
 */
package app.detail.actions

import androidx.lifecycle.viewModelScope
import app.db.tasks.Progress
import app.fulltext.FulltextEvents
import app.util3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.detail.actions.FilterFulltextUiState.*

class ViewModelCollector(
    private val viewModel: SearchViewModel,
    private val stateKind: Int // 0 = FulltextEvents.LangState, otherwise Progress
) : FlowCollector<Any> {

    // Delegates to MutableStateFlow.update, so each transform sees the latest state and may be
    // re-run if the state changes concurrently.
    private inline fun update(crossinline transform: (MainScreenUiState) -> MainScreenUiState) {
        viewModel.state.update { transform(it) }
    }

    override suspend fun emit(value: Any) {
        when (stateKind) {
            0 -> {
                // The cast throws if a kind-0 collector receives another type; the when below has
                // no else branch, so it must cover every LangState case.
                val state = value as FulltextEvents.LangState
                Logger2.debug("MainScreenViewModel", "observeTaskProgress: $state")
                // Percent is scaled to a fraction, so 45 becomes 0.45f. Ignored and
                // LangItemCallback map to null and leave the state unchanged.
                val fulltextState = when (state) {
                    is FulltextEvents.Progress ->
                        FulltextDownloadProgressState((state.percent / 100.0).toFloat())

                    is FulltextEvents.ErrorState -> DownloadFeatureError(state.message)
                    is FulltextEvents.IndexFailed -> FulltextIndexErrorState
                    is FulltextEvents.InstallStarted -> FulltextInstallProgressState(0f)
                    is FulltextEvents.InstallDone -> {
                        // This runs in its own coroutine, so emit returns without waiting for
                        // ftsInstallCollector, and full download progress is shown meanwhile.
                        viewModel.viewModelScope.launch {
                            viewModel.ftsInstallCollector()
                        }
                        FulltextDownloadProgressState(1.0f)
                    }

                    is FulltextEvents.Ignored -> null
                    is FulltextEvents.RequiredInfo -> RequiredInformation(state.code)
                    is FulltextEvents.LangItemCallback -> null
                    is FulltextEvents.UploadWaiting -> FulltextAwaitingUploadState
                }
                if (fulltextState != null) {
                    update { current ->
                        current.copy(filterFulltext = fulltextState)
                    }
                }
            }

            else -> {
                // Progress
                val p = value as Progress
                // Order matters: a non-empty error takes priority over isComplete, and byte
                // progress is reported only when neither applies.
                when {
                    p.error.isNotEmpty() -> {
                        Logger2.debug("MainScreenViewModel", "observeTaskProgress: errorMessage=${p.error}")
                        update { current ->
                            current.copy(filterFulltext = DownloadFeatureError(p.error))
                        }
                    }

                    p.isComplete -> {
                        Logger2.debug("MainScreenViewModel", "observeTaskProgress: completed=true")
                        update { current ->
                            current.copy(filterFulltext = FulltextDownloadCompleteState)
                        }
                    }

                    else -> {
                        Logger2.debug(
                            "MainScreenViewModel",
                            "observeTaskProgress: downloaded=${p.currentBytes}, total=${p.totalBytes}"
                        )
                        update { current ->
                            val total = p.totalBytes
                            // A total of zero or below yields 0f instead of an Infinity or NaN
                            // fraction; 250 of 1000 bytes gives 0.25f.
                            val fraction = if (total <= 0L) {
                                0f
                            } else {
                                p.currentBytes.toFloat() / total
                            }
                            current.copy(filterFulltext = FulltextInstallProgressState(fraction))
                        }
                    }
                }
            }
        }
    }
}
