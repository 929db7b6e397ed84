/*
 * Opens the detail screen for an item id. It shows the progress bar on the main thread and asks
 * the ads manager for an interstitial. It then starts DetailActivity with the id under the item_id
 * extra and removes the banner on the main thread.
 */
package app.detail.actions

import android.util.Log
import android.content.Intent
import app.util3.Logger2 as Logger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventLaunchDetailById
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseItemListActivity.openDetailByIdCoroutine(id: Int) {
    Logger.isLoggable(Log.DEBUG)
    if (Logger.isLoggable(Log.DEBUG)) {
        Thread.currentThread().name
    }
    // Main.immediate runs the block in place when already on the main thread and switches there
    // otherwise, as view work must run on that thread.
    withContext(Dispatchers.Main.immediate) {
        if (Logger.isLoggable(Log.DEBUG)) {
            Thread.currentThread().name
        }
        ensureProgressBar()
    }
    // The activity is passed as a WeakReference, so the ads manager's reference alone does not
    // keep it from being collected.
    AdsManager.adsManagerInstance.showInterstitialAds(
        WeakReference(this)
    )
    val event = EventLaunchDetailById(id)
    Logger.isLoggable(Log.DEBUG)
    if (Logger.isLoggable(Log.DEBUG)) {
        Thread.currentThread().name
    }
    val intent = Intent(this@openDetailByIdCoroutine, DetailActivity::class.java)
    intent.putExtra("item_id", event.id)
    startActivity(intent)
    // The banner is removed only after startActivity has been called.
    withContext(Dispatchers.Main.immediate) {
        bannerRemove()
    }
}
