/*
 * Shows an Appodeal interstitial for one placement through a weak activity reference and reports
 * its events to analytics. show() checks isReady first, then registers callbacks that track clicks
 * and failures and run the caller's continuation when the ad closes, and finally displays the ad.
 * cleanup() clears those callbacks on the Appodeal singleton.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.util.Log
import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.util3.Logger2
import java.lang.ref.WeakReference

class InterstitialAdsHelperAppodeal(private val placementName: String) :
    InterstitialAdsHelper {
    companion object {
        private const val TAG = "InterstitialAdsHelperAppodeal"
    }

    override fun cleanup() {
        Appodeal.setInterstitialCallbacks(null)
    }

    override fun isReady(): Boolean {
        return Appodeal.isLoaded(Appodeal.INTERSTITIAL)
    }

    /**
     * Returns false when no interstitial is loaded or the activity has been collected; in both
     * cases afterFullscreenShow is not called.
     */
    override fun show(weakActivity: WeakReference<Activity>, afterFullscreenShow: () -> Unit): Boolean {
        if (isReady()) {
            Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
                override fun onInterstitialClicked() {
                    Logger2.d(Log.DEBUG)
                    TrackerUtils.ad_click_custom(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL
                    )
                }


                override fun onInterstitialClosed() {
                    Logger2.d(Log.DEBUG)
                    // The continuation runs only on close, not when showing fails.
                    afterFullscreenShow.invoke()
                }

                override fun onInterstitialExpired() {
                    Logger2.d(Log.DEBUG)
                }

                override fun onInterstitialFailedToLoad() {
                    Logger2.d(Log.DEBUG)
                    TrackerUtils.ad_failed_to_load(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        "no fil"
                    )
                }

                override fun onInterstitialLoaded(isPrecache: Boolean) {
                    Logger2.d(Log.DEBUG)
                }

                override fun onInterstitialShowFailed() {
                    Logger2.d(Log.DEBUG)
                    TrackerUtils.ad_show_failed(
                        AdsConst.NETWORKS.APPODEAL,
                        AdsConst.AD_FORMAT.INTERSTITIAL, "unknown"
                    )
                }

                override fun onInterstitialShown() {
                    Logger2.d(Log.DEBUG)
                }


            })
            // The callbacks stay registered even when the activity is gone and false is returned.
            return weakActivity.get()?.let {
                Appodeal.show(
                    it,
                    Appodeal.INTERSTITIAL,
                    placementName
                )
            } ?: false
        }
        return false
    }
}
