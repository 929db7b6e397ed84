/*
 * Shows the startup dialogs without checking isAlive, marks the activity alive, then displays the
 * banner in the given view group. Unlike the start variant, it fires no analytics trigger.
 */
package app.detail.actions

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2 as DebugLogger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

internal suspend fun mainScreenAdsEnableCoroutine(
    activity: ItemsListActivity,
    banner: ViewGroup
) {
    if (DebugLogger.isLoggable(Log.DEBUG)) {
    }

    ItemsListActivity.showStartupDialogs(activity)
    activity.isAlive = true
    AdsManager.getAdsManagerInstance().showBanner(activity, banner)
}
