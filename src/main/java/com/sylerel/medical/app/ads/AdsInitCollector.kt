/*
 * Turns each Boolean from a flow into an AdsManager banner state. False launches cross-promo and
 * marks the banner Offline. True with a pending consent form switches to ShowConsent. Otherwise,
 * if the manager is not yet initialized, it reads the ad network rules stored as JSON, initializes
 * the networks, fills interstitial and rewarded ads, sets isInit and shows the banner.
 * manager.isRunning is cleared in finally on every path, including when a step throws.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylerel.medical.app.ads.models.AdsNetworksRule
import com.sylerel.medical.app.application.MyApplication
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import app.util3.Logger2 as Logger

class AdsInitCollector(
    private val needConsentFormShow: Boolean,
    private val manager: AdsManager,
    private val context: Context,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        Logger.isLoggable(Log.DEBUG)

        try {
            if (!value) {
                manager.launchInitCrosspromo()
                manager._stateAdsBanner.update {
                    AdsManager.StateAdsBanner.Offline
                }
            } else {
                if (needConsentFormShow) {
                    manager._stateAdsBanner.update {
                        AdsManager.StateAdsBanner.ShowConsent
                    }
                } else if (!manager.isInit) {

                    val itemsListType =
                        object : TypeToken<List<AdsNetworksRule>>() {}.type
                    // An empty rules string skips setup and leaves isInit false, so a later true
                    // emission tries again.
                    var json1 = MyApplication.instance.getDataSource().adsRules
                    if (json1.isNotEmpty()) {
                        // failures while applying the rules are logged and reported, not rethrown
                        try {
                            manager.adsNetworksRules =
                                Gson().fromJson(json1, itemsListType)
                            // getRules is called only after adsNetworksRules has been assigned
                            // from the parsed JSON.
                            manager.currentRules = manager.getRules()
                            manager.initializeAdsNetworks(context)
                            manager.fillInterstitialAdsNetworks(context)
                            manager.fillRewardedAds(context)
                            // isInit becomes true only after all three setup calls succeed. An
                            // exception in any of them leaves it false, so the next true emission
                            // reruns the whole sequence.
                            manager.isInit = true

                            manager._stateAdsBanner.update {
                                AdsManager.StateAdsBanner.ShowBanner
                            }
                        } catch (e: Throwable) {
                            Logger.e("AdsManager", e) { initErrorMessage() }
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }
        } finally {
            // Because this runs in finally, isRunning is reset even when launchInitCrosspromo or a
            // state update throws outside the inner catch.
            manager.isRunning = false
        }
        // the init flag is only read when debug logging is enabled
        if (Logger.isLoggable(Log.DEBUG)) manager.isInit
    }

    private companion object {
        inline fun initErrorMessage() = "init adsManager error"
    }
}
