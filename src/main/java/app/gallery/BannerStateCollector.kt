/*
 * Acts on each banner state the ads manager emits. It cancels the activity's previous pending job
 * and launches a new one on the lifecycle scope, so only the latest state is acted on. The new job
 * finds the ad frame, then hides the banner, shows the consent form, relaunches a runner or shows
 * the banner, depending on the state.
 */
package app.gallery

import android.util.Log
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.util3.Logger2
import java.util.Objects
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BannerStateCollector(private val activity: GalleryActivity) :
    FlowCollector<AdsManager.StateAdsBanner> {

    override suspend fun emit(value: AdsManager.StateAdsBanner) {
        val banner = value
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(banner)
        }
        // pendingJob is shared state on the activity, and cancelling it first stops a stale state
        // from acting after a newer one arrives.
        activity.pendingJob?.cancel()
        activity.pendingJob = activity.lifecycleScope.launch {
            try {
                // If the current layout has no ad frame, the job ends without handling the state.
                val adFrame = activity.findViewById<ViewGroup?>(R.id.adFrame) ?: return@launch
                when (banner) {
                    AdsManager.StateAdsBanner.Init -> {}

                    AdsManager.StateAdsBanner.HideBanner -> activity.relaunch { AdsManager.adsManagerInstance.hideBanner(adFrame) }

                    // The consent form gets a mode-1 runner, which relaunches a mode-2 runner that
                    // then shows the banner.
                    AdsManager.StateAdsBanner.ShowConsent -> {
                        ConsentManager.getInstance(activity)
                            .showConsentForm(activity, ActionRunner(activity, adFrame, 1))
                    }

                    // Offline uses a mode-0 runner, which shows the banner from a fresh coroutine
                    // after relaunch.
                    AdsManager.StateAdsBanner.Offline -> activity.relaunch(ActionRunner(activity, adFrame, 0))

                    AdsManager.StateAdsBanner.ShowBanner -> {
                        AdsManager.adsManagerInstance.showBanner(activity, adFrame)
                    }
                }
            } finally {
                if (Logger2.isLoggable(Log.DEBUG)) {
                    Objects.toString(banner)
                }
            }
        }
    }


}
