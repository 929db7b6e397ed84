/*
 * Opens the detail screen for a url, using the same steps as opening by id. Only the extra
 * differs: the url is passed under the url key. The progress bar and banner changes run on the
 * main thread around the interstitial request and the activity start.
 */
package app.detail.actions

import android.util.Log
import android.content.Intent
import app.util3.Logger2 as Logger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventLaunchDetailByUrl
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseItemListActivity.openDetailByUrlCoroutine(url: String) {
    Logger.isLoggable(Log.DEBUG)
    if (Logger.isLoggable(Log.DEBUG)) {
        Thread.currentThread().name
    }
    // The progress bar is shown before the interstitial request, so it is visible while the ad and
    // launch proceed.
    withContext(Dispatchers.Main.immediate) {
        ensureProgressBar()
    }
    AdsManager.adsManagerInstance.showInterstitialAds(
        WeakReference(this)
    )
    val event = EventLaunchDetailByUrl(url)
    Logger.isLoggable(Log.DEBUG)
    if (Logger.isLoggable(Log.DEBUG)) {
        Thread.currentThread().name
    }
    val intent = Intent(this@openDetailByUrlCoroutine, DetailActivity::class.java)
    intent.putExtra("url", event.url)
    startActivity(intent)
    // The banner is removed after the detail activity is started, back on the main thread.
    withContext(Dispatchers.Main.immediate) {
        bannerRemove()
    }
}
