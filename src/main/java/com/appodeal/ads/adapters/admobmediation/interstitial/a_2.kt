/*
 * Handles AdMob interstitial load results for a UnifiedInterstitialCallback: a loaded ad counts
 * only when io.sentry.config.a_2.b returns non-null for its response info, otherwise it is
 * reported as a no-fill. On success the ad gets a revenue listener; failures are printed and
 * mapped with UnifiedAdmobNetwork.mapError.
 */
package com.appodeal.ads.adapters.admobmediation.interstitial

import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class a_2(@JvmField val c: UnifiedInterstitialCallback, @JvmField val d: UnifiedAdContainer) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        val priceInfo = io.sentry.config.a_2.b(ad.responseInfo)
        if (priceInfo == null) {
            val noFillEerror = LoadingError.NoFill
            c.printError("Admob Mediation - custom event price limit reached", noFillEerror.code)
            c.onAdLoadFailed(noFillEerror)
        } else {
            ad.onPaidEventListener = UnifiedAdRevenueListener(c, ad.responseInfo)
            // Stored before onAdLoaded so the container already holds the ad when the callback
            // reports success.
            d.ad = ad
            c.onAdLoaded(priceInfo)
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        c.printError(error.message, error.code)
        c.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }
}
