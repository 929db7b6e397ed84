/*
 * Cancellation callback that calls cleanup on the interstitial helper, ignoring the cause, even
 * when it is null.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper

internal class InterstitialCleanupHandler(
    private val interstitialAds: InterstitialAdsHelper,
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        interstitialAds.cleanup()
    }
}
