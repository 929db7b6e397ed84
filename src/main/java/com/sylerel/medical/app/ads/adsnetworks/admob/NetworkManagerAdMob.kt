package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.util3.Logger2
import com.google.android.gms.ads.MobileAds
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkManagerAdMob : NetworkManagerBase {

    /**
     * Stays at Int.MAX_VALUE until setParams supplies an order.
     */
    override var orderNum: Int = Int.MAX_VALUE
        private set

    override suspend fun init(context: Context) {
        Logger2.by(NetworkManagerAdMob::class.java)
            .log(Log.INFO) { "Init AdMob" }
        withContext(Dispatchers.IO) {
            // Suspends until the MobileAds initialization callback fires, so callers of init only
            // continue once AdMob reports completion; an exception inside the callback resumes the
            // caller with that exception instead of leaving it suspended.
            return@withContext suspendCoroutine<Unit> { cont ->
                MobileAds.initialize(context) { initializationStatus ->
                    try {
                        Logger2.by(NetworkManagerAdMob::class.java)
                            .log(Log.INFO) { "AdMob init complete" }

                        // Runs after initialization completes, so the reduced ad volume applies to
                        // every ad loaded after init returns.
                        MobileAds.setAppVolume(0.25f)

                        val adapterStatusMap = initializationStatus.adapterStatusMap
                        for (adapter in adapterStatusMap.keys) {
                            val value = adapterStatusMap[adapter]
                            // Logs under NetworkManagerBase rather than NetworkManagerAdMob, so
                            // these adapter lines appear under the base class tag.
                            Logger2.by(NetworkManagerBase::class.java).log(Log.DEBUG) {
                                val sb = StringBuilder()
                                sb.append("AdMob AdapterName: $adapter\n")
                                // Assumes every key from adapterStatusMap has a non-null status; a
                                // null value throws here and init fails through
                                // resumeWithException.
                                sb.append("AdMob Description: " + value!!.description)
                                sb.append("""
    Latency: ${value.latency}s
    """.trimIndent())
                                sb.toString()
                            }
                        }
                        cont.resume(Unit)
                    } catch (e: Throwable) {
                        cont.resumeWithException(e)
                    }
                }
            }
        }
    }


    override fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>) {
        // Keys are helper class simple names, so registering again with the same helper replaces
        // the earlier network for that key.
        registeredRewarded[RewardedAdsHelperAdMob::class.java.simpleName] = this
    }

    override fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>) {
        registeredInterstitial[InterstitialAdsHelperAdMob::class.java.simpleName] = this
    }

    override fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>) {
        registeredParams[AdsHelperAdMob::class.java.simpleName] = this
    }

    override fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>) {
        registeredBanners[AdsBannerAdMobHelper::class.java.simpleName] = this
    }

    override suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: ((AdsConst.AdsFailedHandling) -> Unit)
    ): AdsBannerBaseHelper {
        // The banner helper is built on the main thread because it receives the activity and
        // parent view group.
        return withContext(Dispatchers.Main) {
            AdsBannerAdMobHelper(
                activity,
                parentFrameAds,
                unitId,
                disableAndNextAdsNetwork
            )
        }
    }

    override fun createRewarded(
        context: Context,
        adUnitId: String
    ): RewardedAdsHelper {
        return RewardedAdsHelperAdMob(context, adUnitId)
    }

    override fun createInterstitial(
        context: Context,
        adUnitId: String
    ): InterstitialAdsHelper {
        return InterstitialAdsHelperAdMob(context, adUnitId)
    }

    override fun onPause(activity: Activity) {
    }

    override fun onResume(activity: Activity) {
    }

    override fun onDestroy(activity: Activity) {
    }

    // AdMob never shows the sponsored label, so it stays invisible while still taking up
    // layout space.
    override val sponsoredTextVisible: Int
        get() = View.INVISIBLE

    override val network: AdsConst.NETWORKS
        get() = AdsConst.NETWORKS.ADMOB

    /**
     * Only orderNum is kept; params is ignored for this network.
     */
    override fun setParams(orderNum: Int, params: String) {
        this.orderNum = orderNum
    }

    override fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean) {
    }
}
