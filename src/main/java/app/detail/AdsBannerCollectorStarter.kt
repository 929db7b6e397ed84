/*
 * Connects a DetailActivity to the ads manager's banner state by collecting each emitted state
 * with AdsBannerStateCollector.
 */
package app.detail

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class AdsBannerCollectorStarter(private val activity: DetailActivity) {
    /**
     * The Nothing return type means collect never returns normally; the call suspends until its
     * coroutine is cancelled.
     */
    suspend operator fun invoke(): Nothing {
        AdsManager.adsManagerInstance.stateAdsBanner.collect(AdsBannerStateCollector(activity))
    }
}
