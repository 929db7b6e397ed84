/*
 * Handles a link click from a detail screen. Under the activity's mutex, it ignores clicks that
 * come too soon after the last handled one. Otherwise it shows a progress bar, asks for an
 * interstitial ad and launches the link on the main thread.
 */
package app.detail

import android.os.SystemClock
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventLaunchFromLink
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class UrlClickHandler(private val owner: AbstractDetailActivity, private val state: EventClickUrl) {
    suspend operator fun invoke() {
        Logger2.d(AbstractDetailActivity.initialValue) { "clicked url: $state" }
        // The lock covers both the time check and the timestamp update, so two coroutines can't
        // both pass the check before either records its time.
        owner.mutex.withLock {
            val now = SystemClock.elapsedRealtime()
            // Clicks within 3 seconds of the last handled one are ignored
            if (now - AbstractDetailActivity.sequence > 3000L) {
                Logger2.d(AbstractDetailActivity.initialValue) { "clicked url: waited - $state" }
                AbstractDetailActivity.sequence = SystemClock.elapsedRealtime()
                withContext(Dispatchers.Main.immediate) { AbstractDetailActivity.ensureProgressBar(owner) }
                // The activity is passed in a WeakReference, so the ads manager doesn't keep it
                // alive.
                AdsManager.adsManagerInstance.showInterstitialAds(WeakReference(owner))
                // The link dialog builds a WebView, which needs the main thread.
                withContext(Dispatchers.Main.immediate) {
                    AbstractDetailActivity.handleLaunchLink(owner, EventLaunchFromLink(state.type, state.url))
                }
            }
        }
    }
}
