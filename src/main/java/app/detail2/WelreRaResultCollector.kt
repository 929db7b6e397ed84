/*
 * Pushes each search result into WelreRaViewModel's state, tagged with the searched image's uri.
 * Pending becomes loading, and a failure keeps its message. A success becomes found results, or
 * becomes a failure when the result list is empty.
 */
package app.detail2

import android.net.Uri
import app.imagesearch2.Error as ResultFailure
import app.imagesearch2.Loading as ResultPending
import app.imagesearch2.ResultsLoaded as ResultSuccess
import app.imagesearch2.SearchResult
import app.welrera.Error as WelreRaFailed
import app.welrera.ResultsLoaded as WelreRaFound
import app.welrera.Loading as WelreRaLoading
import app.welrera.WelreRaViewModel
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class WelreRaResultCollector(
    private val viewModel: WelreRaViewModel,
    private val uri: Uri
) : FlowCollector<SearchResult> {
    /**
     * A running search shows loading for this image.
     */
    override suspend fun emit(value: SearchResult) = when (value) {
        is ResultPending -> viewModel.state.update { WelreRaLoading(uri) }
        is ResultSuccess -> viewModel.state.update {
            // An empty success counts as a failure. For example, zero results shows the
            // nothing-was-found message instead of an empty list.
            if (value.results.isNotEmpty()) {
                WelreRaFound(uri, value.results)
            } else {
                WelreRaFailed(
                    uri,
                    AppLocator.application().getString(R.string.search_by_image_error_dialog_nothing_was_found)
                )
            }
        }
        is ResultFailure -> viewModel.state.update { WelreRaFailed(uri, value.message) }
    }
}
