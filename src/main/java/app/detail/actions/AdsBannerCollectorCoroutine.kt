/*
 * Suspends while collecting the ads manager's banner state flow, passing each emitted state to a
 * StateAdsBannerCollector for the activity.
 */
package app.detail.actions

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class AdsBannerCollectorCoroutine(val activity: ItemsListActivity) {

    suspend fun run() {
        AdsManager.adsManagerInstance.stateAdsBanner.collect(StateAdsBannerCollector(activity))
    }
}
