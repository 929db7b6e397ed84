/*
 * Maps each banner ad state event to an action on the main list screen, using the adFrame view
 * found in the activity. Hide, offline and consent events hand an ItemsListActionRunner, told
 * apart by codes 0, 1 and 2, to a dialog relaunch or the consent form. The show event opens the
 * startup dialogs, fires the main-screen ads trigger and displays the banner.
 */
package app.detail.actions

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2 as DebugLogger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.AdsManager.StateAdsBanner
import com.sylerel.medical.app.ads.ConsentManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

internal suspend fun bannerStateCoroutine(
    activity: ItemsListActivity,
    event: StateAdsBanner
) {
    try {
        val adFrame = activity.findViewById<ViewGroup>(R.id.adFrame)
        // Nothing happens when the layout has no adFrame, since every branch needs it.
        if (null != adFrame) {
            when (event) {
                StateAdsBanner.HideBanner -> ItemsListActivity.relaunchDialog(activity, ItemsListActionRunner(activity, adFrame, 0))
                StateAdsBanner.Init -> {

                    return
                }

                StateAdsBanner.ShowBanner -> {
                    if (DebugLogger.isLoggable(Log.DEBUG)) {
                    }

                    if (activity.isAlive) ItemsListActivity.showStartupDialogs(activity)

                    TrackerUtils.triggerMainScreenShowAdsTrigger()
                    AdsManager.getAdsManagerInstance().showBanner(activity, adFrame)
                }

                StateAdsBanner.Offline -> ItemsListActivity.relaunchDialog(activity, ItemsListActionRunner(activity, adFrame, 1))
                StateAdsBanner.ShowConsent -> {
                    // Cleared before the consent form opens, so a later show event skips the
                    // startup dialogs while isAlive stays false.
                    activity.isAlive = false
                    ConsentManager.getInstance(activity)
                        .showConsentForm(activity, ItemsListActionRunner(activity, adFrame, 2))
                }
            }
        }
    } finally {
        if (DebugLogger.isLoggable(Log.DEBUG)) {
        }
    }
}
