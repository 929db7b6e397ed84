/*
 * On each call, posts a new EventRefreshWatchLater to the event bus that AppLocator.eventBus()
 * returns.
 */
package app.ui.list

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.events.EventRefreshWatchLater

class RefreshWatchLaterCoroutine {
    suspend operator fun invoke() {
        AppLocator.eventBus().post(EventRefreshWatchLater())
    }
}
