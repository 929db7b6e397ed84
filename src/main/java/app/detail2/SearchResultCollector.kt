/*
 * Maps each recognition update into a screen event, using the screen state fixed when the
 * collector was created, and forwards it to the results flow. An ErrorState screen always yields
 * an error event. Otherwise the recognition status decides the event, and the image path is used
 * when there is no status.
 */
package app.detail2

import android.util.Log
import app.photo.recognition.RecognitionStatePending as AnalyzingState
import app.photo.recognition.CompletedState
import app.photo.recognition.RecognitionStateFailure as FailedState
import app.photo.recognition.DalriDexUI
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.FlowCollector

internal class SearchResultCollector(
    private val collector: FlowCollector<SearchEvent>,
    private val state: SearchState,
    private val currentRequestId: Long
) : FlowCollector<DalriDexUI> {
    override suspend fun emit(value: DalriDexUI) {
        if (Logger2.isLoggable(Log.DEBUG)) {
            Log.d(
                "SearchResultCollector",
                "collecting $state with current request id: $currentRequestId, value: $value"
            )
        }
        // A screen error takes priority over whatever the update reports.
        val event = when (state) {
            is ErrorState -> ErrorState2(state.message, value.isAdsShowed)
            else -> when (value.state) {
                // With no status: no image gives EmptyState. With an image, a loading or idle
                // screen shows analysis, and any other screen shows the loaded image. For example,
                // IdleState plus a path gives ImageAnalyze.
                null ->
                    when (val imagePath = value.imagePath) {
                        null -> EmptyState
                        else -> when (state) {
                            is LoadingState, is IdleState -> ImageAnalyze(value)
                            else -> ImageLoaded(imagePath)
                        }
                    }
                AnalyzingState -> ImageAnalyze(value)
                // Falls back to a generic error string when the failure has no message.
                FailedState -> ErrorState2(
                    value.message ?: AppLocator.string(R.string.search_by_image_v2_unknown_error),
                    value.isAdsShowed
                )
                CompletedState -> ResultsLoaded(value)
            }
        }
        collector.emit(event)
    }
}
