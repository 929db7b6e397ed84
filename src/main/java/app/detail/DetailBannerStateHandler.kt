/*
 * Turns one banner state into an action on the detail screen's ad frame: hide it, show it, defer
 * the show through a callback, or ask for consent first. The deferred and consent cases pass a
 * DetailCallback whose index picks what runs when that callback is invoked.
 */
package app.detail

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Objects

class DetailBannerStateHandler(private val activity: DetailActivity, private val state: AdsManager.StateAdsBanner) {
    suspend fun handle(){
        try {
            // If the layout has no adFrame view, no state is acted on, though the finally block
            // still runs.
            val adFrame = activity.findViewById<ViewGroup?>(R.id.adFrame) ?: return
            when (state) {
                is AdsManager.StateAdsBanner.HideBanner -> {
                    // The hide call is handed to relaunchJob as a block instead of being run here
                    // directly.
                    DetailActivity.relaunchJob(activity) { AdsManager.adsManagerInstance.hideBanner(adFrame) }
                }
                is AdsManager.StateAdsBanner.Init -> {}
                is AdsManager.StateAdsBanner.ShowBanner -> {
                    TrackerUtils.triggerDetailScreenShowAdsTrigger()
                    AdsManager.adsManagerInstance.showBanner(activity, adFrame, activity.forcedLifecycleManager)
                }
                is AdsManager.StateAdsBanner.Offline -> {
                    // Offline does not show anything now; the init-show callback tracks and shows
                    // the banner with forcedLifecycleManager once it is invoked.
                    DetailActivity.relaunchJob(activity,
                        DetailCallback(activity, adFrame, DetailCallback.ADS_APPEAR_CALLBACK_ON_INIT_SHOW)
                    )
                }

                is AdsManager.StateAdsBanner.ShowConsent -> {
                    // Chain after consent: this index makes the callback relaunch itself with the
                    // after-consent index, which shows the banner without tracking.
                    ConsentManager.getInstance(activity).showConsentForm(activity,
                        DetailCallback(activity, adFrame, DetailCallback.ADS_APPEAR_CALLBACK_ON_ACTIVATE_CONSENT)
                    )
                }
            }
        } finally {
            // debug-level trace of the handled state
            if (Logger2.isLoggable(Log.DEBUG)) {
                Objects.toString(state)
            }
        }
    }

}
