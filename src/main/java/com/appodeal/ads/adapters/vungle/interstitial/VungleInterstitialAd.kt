/*
 * Wraps an interstitial from the z_2 class in the UnifiedInterstitial contract. load creates and
 * loads one instance for the resumed activity, show plays it only when it reports it can, and
 * onDestroy releases it.
 */
package com.appodeal.ads.adapters.vungle.interstitial

import android.app.Activity
import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.vungle.CloseClickListener
import com.appodeal.ads.adapters.vungle.VungleAdUnitParams
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.vungle.ads.z_2

class VungleInterstitialAd : UnifiedInterstitial<VungleAdUnitParams>() {

    /**
     * Null until load finds a resumed activity, and null again after onDestroy.
     */
    private var interstitialAd: z_2? = null

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: VungleAdUnitParams,
        callback: UnifiedInterstitialCallback
    ) {
        // Without a resumed activity, nothing is created and the callback gets an internal loading
        // error. Any instance from an earlier load is kept.
        val activity = contextProvider.resumedActivity ?: return callback.onAdLoadFailed(LoadingError.InternalError)
        interstitialAd = z_2(activity, adUnitParams.placementId).apply {
            // The listener is attached before load() is called, so it is already in place for
            // whatever loading reports.
            this.setAdListener(CloseClickListener(callback))
            load()
        }
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        // A missing instance and an instance that cannot play both end in the same
        // ErrorDuringShow.
        interstitialAd?.let { ad ->
            if (ad.canPlayAd()) {
                ad.play()
            } else {
                callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
            }
        } ?: run {
            callback.onAdShowFailed(ShowError.NetworkShowError.ErrorDuringShow)
        }
    }

    override fun onDestroy() {
        // The listener is cleared before the reference is dropped, so the instance no longer holds
        // the callback.
        interstitialAd?.setAdListener(null)
        interstitialAd = null
    }
}
