/*
 * A function object that runs one of three banner actions on the detail screen, chosen by the
 * integer index given at construction. The consent index does not show a banner itself but queues
 * a new instance with the after-consent index, so a consent flow ends in a plain banner show.
 */
package app.detail

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.launch

/**
 * Being a () -> Unit, an instance can be passed wherever a plain callback lambda is expected.
 */
class DetailCallback(private val activity: DetailActivity , private val adFrame: ViewGroup , private val callbackIndex: Int) : () -> Unit {
    override fun invoke() {
        when(callbackIndex){
            // Launched in lifecycleScope, so the show is cancelled if the activity is destroyed
            // first.
            Companion.ADS_APPEAR_CALLBACK_ON_INIT_SHOW ->{
                activity.lifecycleScope.launch {
                    TrackerUtils.triggerDetailScreenShowAdsTrigger()
                    AdsManager.adsManagerInstance.showBanner(activity , adFrame , activity.forcedLifecycleManager)
                }
            }
            // The new instance carries the after-consent index, so this branch runs once per chain
            // and the next invoke lands in else.
            Companion.ADS_APPEAR_CALLBACK_ON_ACTIVATE_CONSENT->{
                DetailActivity.relaunchJob(activity,
                    DetailCallback(activity, adFrame, ADS_APPEAR_CALLBACK_AFTER_CONSENT)
                )
            }
            else -> {
                // Reached by the after-consent index and by any unknown index: shows without the
                // tracking event and without forcedLifecycleManager.
                activity.lifecycleScope.launch {
                    AdsManager.adsManagerInstance.showBanner(activity , adFrame)
                }

            }
        }
    }

    companion object {
        // Selects which action invoke() runs
        const val ADS_APPEAR_CALLBACK_ON_INIT_SHOW = 0
        const val ADS_APPEAR_CALLBACK_ON_ACTIVATE_CONSENT = 1
        const val ADS_APPEAR_CALLBACK_AFTER_CONSENT = 2
    }
}
