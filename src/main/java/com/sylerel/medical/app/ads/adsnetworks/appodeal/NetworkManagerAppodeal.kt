/*
 * Adapts the Appodeal SDK to the app's NetworkManagerBase contract. It registers itself under
 * fixed keys in the caller's param, banner, interstitial and rewarded maps, takes an order number
 * and app key through setParams, and builds a helper object for each ad format on request. init
 * must come after setParams, because it reads the stored key. It turns Appodeal's callback-based
 * start into a suspend call that either completes or throws. After a successful start, revenue
 * events go to TrackerUtils, with Appodeal's ad type mapped to the app's format enum.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.util.Log
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.appodeal.ads.Appodeal
import com.appodeal.ads.initializing.ApdInitializationError
import com.appodeal.ads.revenue.AdRevenueCallbacks
import com.appodeal.ads.revenue.RevenueInfo
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.util3.Logger2

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkManagerAppodeal: NetworkManagerBase {

    private var appId: String? = null
    /**
     * Stays at Int.MAX_VALUE until setParams runs, and the private setter means only setParams
     * changes it.
     */
    override var orderNum: Int = Int.MAX_VALUE
        private set


    override fun connectParams(
        registeredParams: MutableMap<String, NetworkManagerBase>
    ) {
        // Each connect method stores this same instance under its own fixed key, so registering
        // twice replaces the earlier entry rather than adding another.
        registeredParams["AdsHelperAppodeal"] = this
    }

    override fun connectBanners(
        registeredBanners: MutableMap<String, NetworkManagerBase>
    ) {
        registeredBanners["AdsBannerAppodealHelper"] = this
    }

    override fun connectInterstitial(
        registeredInterstitial: MutableMap<String, NetworkManagerBase>
    ) {
        registeredInterstitial["InterstitialAdsHelperAppodeal"] = this
    }

    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        registeredRewarded["RewardedAdsHelperAppodeal"] = this
    }

    override fun setParams(
        orderNum: Int,
        params: String
    ) {
        this.orderNum = orderNum
        // The params string is kept unchanged as the Appodeal app key and is checked only for
        // null, when init runs.
        appId = params
    }

    override suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: (AdsConst.AdsFailedHandling) -> Unit
    ): AdsBannerBaseHelper = withContext(Dispatchers.Main) {
        AdsBannerAppodealHelper(activity, parentFrameAds, unitId, disableAndNextAdsNetwork)
    }

    override fun createInterstitial(
        context: Context,
        adUnitId: String
    ): InterstitialAdsHelper {
        // The context argument is unused, and the helper receives only the unit id.
        return InterstitialAdsHelperAppodeal(adUnitId)
    }

    override fun createRewarded(
        context: Context,
        adUnitId: String
    ): RewardedAdsHelper {
        return RewardedAdsHelperAppodeal(adUnitId)
    }

    override suspend fun init(context: Context) {
        withContext(Dispatchers.Default) {
            suspendCoroutine<Unit> { continuation ->
                Logger2.isLoggable(Log.INFO)
                // The field is copied to a local val so the null check smart-casts reliably, since
                // a var property could change between the check and the use.
                val appId = appId
                if (appId != null) {
                    // The consent flag and user id are set before initialize is called.
                    setNonPersonalizedAdsStatus(context, StaticData.nonPersonalizedAds)
                    Appodeal.setUserId(StaticData.userId)

                    // The three formats are combined as bit flags into one initialize request.
                    Appodeal.initialize(
                        context,
                        appId,
                        Appodeal.INTERSTITIAL or Appodeal.BANNER or Appodeal.REWARDED_VIDEO
                    ) { initializationErrors ->
                        try {
                            // Non-critical errors do not fail the start. For example, a list
                            // holding only non-critical errors falls through to success. If any
                            // entry is Critical or InternalError, every error is logged and the
                            // first error in the list is thrown, even when that first one is not
                            // the critical one.
                            if (!initializationErrors.isNullOrEmpty()) {
                                // Only critical or internal errors fail the initialization
                                if (initializationErrors.firstOrNull {
                                        (it is ApdInitializationError.Critical)
                                                || (it is ApdInitializationError.InternalError)
                                    } != null) {
                                    for (error in initializationErrors) Logger2.logError(
                                        "AdsManager",
                                        error
                                    ) { "Appodeal onInitializationFinished: " }
                                    continuation.resumeWithException(initializationErrors.first())
                                    return@initialize
                                }
                            }
                            Logger2.isLoggable(Log.INFO)

                            // The revenue listener is registered only after a successful start, so
                            // a failed init leaves no revenue reporting.
                            Appodeal.setAdRevenueCallbacks(object : AdRevenueCallbacks {
                                override fun onAdRevenueReceive(revenueInfo: RevenueInfo) {
                                    // Starts as INTERSTITIAL, so any ad type other than the three
                                    // matched below is reported as an interstitial.
                                    var ad_format: AdsConst.AD_FORMAT =
                                        AdsConst.AD_FORMAT.INTERSTITIAL
                                    when (revenueInfo.adType) {
                                        Appodeal.INTERSTITIAL -> {
                                            ad_format = AdsConst.AD_FORMAT.INTERSTITIAL
                                        }

                                        Appodeal.BANNER -> {
                                            ad_format = AdsConst.AD_FORMAT.BANNER
                                        }

                                        Appodeal.REWARDED_VIDEO -> {
                                            ad_format = AdsConst.AD_FORMAT.REWARDED
                                        }
                                    }
                                    TrackerUtils.ad_impression_custom_revenue(
                                        AdsConst.NETWORKS.APPODEAL,
                                        revenueInfo.networkName,
                                        revenueInfo.adUnitName,
                                        ad_format,
                                        revenueInfo.revenue,
                                        revenueInfo.currency
                                    )
                                }
                            })

                            Appodeal.muteVideosIfCallsMuted(true)
                            continuation.resume(Unit)
                        } catch (e: Throwable) {
                            continuation.resumeWithException(e)
                        }
                    }
                } else {
                    // A missing app key fails at once, and Appodeal.initialize is never called.
                    continuation.resumeWithException(
                        IllegalStateException("Appodeal app key is not set")
                    )
                }
            }
        }
    }

    override val network: AdsConst.NETWORKS
        get() = AdsConst.NETWORKS.APPODEAL

    /**
     * Reports that the sponsored label stays invisible for this network while still taking up
     * layout space.
     */
    override val sponsoredTextVisible: Int
        get() = View.INVISIBLE

    override fun onDestroy(activity: Activity) {
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
    }
}
