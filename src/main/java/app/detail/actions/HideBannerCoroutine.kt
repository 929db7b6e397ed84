/*
 * Shows the startup dialogs only while the activity is alive, then asks the ads manager to hide
 * the banner in the container.
 */
package app.detail.actions

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class HideBannerCoroutine(val activity: ItemsListActivity, val container: ViewGroup) {

    suspend fun run() {
        Logger2.isLoggable(Log.DEBUG)
        if (activity.isAlive) ItemsListActivity.showStartupDialogs(activity)
        // Runs whether or not the activity was alive, so the banner is hidden even when the
        // dialogs are skipped.
        AdsManager.adsManagerInstance.hideBanner(container)
    }
}
