/*
 * Suspends the caller while the interstitial helper shows its ad. The caller resumes through
 * ResetFullscreenCountAction when that callback fires, or at once if show returns false.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.app.Activity
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util3.Logger2

internal class InterstitialShowAction(
    private val interstitialAds: InterstitialAdsHelper,
    private val weakActivity: WeakReference<Activity>,
) {
    suspend fun run() {
        Logger2.isLoggable(Log.DEBUG)
        val helper = interstitialAds
        val ref = weakActivity
        suspendCancellableCoroutine<Unit> {
            // This is registered before show, so a cancellation during display still runs cleanup.
            it.invokeOnCancellation(InterstitialCleanupHandler(helper))
            if (!helper.show(ref, ResetFullscreenCountAction(it))) {
                // On this path the fullscreen count is not reset.
                it.resume(Unit)
            }
        }
    }
}
