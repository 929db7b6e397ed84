/*
 * Shows the startup dialogs only while the activity is alive, fires the main-screen ads analytics
 * trigger, then displays the banner in the given view group. These are the same steps as the show
 * event in bannerStateCoroutine.
 */
package app.detail.actions

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2 as DebugLogger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils

internal suspend fun mainScreenAdsStartCoroutine(
    activity: ItemsListActivity,
    banner: ViewGroup
) {
    if (DebugLogger.isLoggable(Log.DEBUG)) {
    }

    if (activity.isAlive)
        ItemsListActivity.showStartupDialogs(activity)

    TrackerUtils.triggerMainScreenShowAdsTrigger()
    AdsManager.getAdsManagerInstance().showBanner(activity, banner)
}
