package app.detail

import app.db.tasks.DeferredAction
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.analytics.TrackerUtils

suspend fun FragmentHost.toggleWatchLaterAction(appEvent: LinkInfo){
    // A null article name or url is tracked as an empty string, not skipped.
    TrackerUtils.previewLinkAddWatchLater(this.nameArticleFrom ?: "", this.url ?: "")

    RepoItems.toggleWatchLater(appEvent.id, DeferredAction(this, 5), ClickDispatcher(this, 1))
}
