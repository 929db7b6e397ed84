package app.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.events.ExternalLinkEvent
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

suspend fun AbstractDetailActivity.handleReadLaterAction(it: ExternalLinkEvent){
    val linkUrl = it.actionUrl.replace("fun:read_later/", "x-data://")

    TrackerUtils.previewLinkAddWatchLater(this.printTitle ?: "", linkUrl)
    RepoItems.toggleWatchLater(linkUrl, { lifecycleScope.launch { MainDispatchLambda().run() } }, DetailCallback2(this, 1))
}
