/*
 * Builds a Detail from the bundle, publishes it as the view model's state and then emits its video
 * links. If building fails, the state is left unchanged; if the video lookup fails, the new state
 * stays but no list is emitted.
 */
package app.detail

import android.os.Bundle
import app.util3.Logger2 as Logger
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Detail

class DetailLoader2(private val bundle: Bundle?,
    private val viewModel: DetailViewModel) {
    suspend fun load() {
        try {
            val newDetail = Detail(AppLocator.context(), bundle)
            viewModel.detailState.value = newDetail
            viewModel.videoLinksEvents.emit(
                RepoItems.getListVideoLinks(newDetail.id))
        } catch (e: Exception) {
            Logger.e("DetailViewModel", e) {}
        }
    }
}
