package app.ui.list

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.events.EventRefreshWatchLater

class RefreshWatchLaterCoroutine {
    suspend operator fun invoke() {
        // Posts a refresh event so the watch-later list reloads.
        a_2.h().post(EventRefreshWatchLater())
    }
}
