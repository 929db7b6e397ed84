/*
 * Emits search states for an (id, previous state) pair into a FlowCollector. An id of -1 yields a
 * single EmptyState. Any other id takes the repository's recognition flow, patches it, maps it to
 * SearchState and emits it until it ends.
 */
package app.detail2

import android.util.Log
import app.photo.recognition.DalriDexRepositoryImpl
import app.util3.Logger2
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class RecognitionFlowCollector(private val viewModel: ImageSearchViewModel) {
    suspend operator fun invoke(flowCollector: FlowCollector<SearchState>, pair: Pair<Long, SearchState>) {
        val (recognitionId, newState) = pair
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(newState)
        }
        val collectorDelegate:Flow<SearchState> = if (recognitionId == -1L) {
            flowOf(EmptyState)
        } else {
            (viewModel.repository as DalriDexRepositoryImpl).let { repository ->
                repository.getDalriDexFlow(recognitionId).map { recognition ->
                    if (!Utils.isStringExists(recognition.imagePath)) {
                        // With no usable imagePath the record is marked failed. The error defaults
                        // to "image load error", and loading stays true only if it was true and
                        // the original error was null. So loading=true with error=null gives
                        // loading=true and error="image load error".
                        recognition.copy(
                            loading = recognition.loading && recognition.error.isNull(),
                            error = recognition.error ?: "image load error"
                        )
                    }
                    else recognition
                }.flowOn(repository.ioDispatcher).map { recognition2 ->
                    val state = RecognitionMapper.mapToSearchState(
                        recognition2
                    )
                    // When the mapped state equals the previous state, the previous instance is
                    // emitted instead of the new one.
                    if (newState == state as SearchState) newState else state as SearchState
                }
            }
        }
        flowCollector.emitAll(collectorDelegate)
    }
}
