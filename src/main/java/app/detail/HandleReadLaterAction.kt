package app.detail

import app.db.tasks.DeferredAction
import app.ads.ExternalLinkEvent
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

suspend fun AbstractDetailActivity.handleReadLaterAction(it: ExternalLinkEvent){
    val linkUrl = it.actionUrl.replace("fun:read_later/", "x-data://")

    TrackerUtils.previewLinkAddWatchLater(this.printTitle ?: "", linkUrl)
    RepoItems.toggleWatchLater(linkUrl, DeferredAction(this, 2), DetailCallback2(this, 1))
}
