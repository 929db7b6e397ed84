/*
 * Tracks a watch-later add with the article name and url, each empty if null. It then toggles the
 * link id in RepoItems, passing a callback that posts the added message in lifecycleScope.
 */
package app.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

suspend fun LinkPreviewBottomSheet.toggleWatchLaterAction(appEvent: LinkInfo){
    TrackerUtils.previewLinkAddWatchLater(this.nameArticleFrom ?: "", this.url ?: "")

    RepoItems.toggleWatchLater(appEvent.id, { lifecycleScope.launch { postWatchLaterAddedMessage() } }, ClickDispatcher(this, 1))
}
