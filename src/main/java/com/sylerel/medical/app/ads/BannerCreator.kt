/*
 * Builds a banner for one network through its NetworkManagerBase and stores the result in the
 * caller's ObjectRef, so the caller can read the helper after the inlined call. On failure, the
 * callback passes the network and the failure-handling value to disableAdsNetwork, then asks for
 * the next network, which makes a fall-through across networks.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import kotlin.jvm.internal.Ref
import app.util3.Logger2 as Logger

internal suspend inline fun createBannerInto(
    adsNetworkBanner: AdsNetworkBanner,
    activity: AppCompatActivity,
    parentFrameAds: ViewGroup,
    networkManager: NetworkManagerBase,
    banner: Ref.ObjectRef<AdsBannerBaseHelper?>,
    noinline disableAdsNetwork: (AdsNetworkBanner, AdsConst.AdsFailedHandling) -> Unit,
    noinline nextAdsNetwork: () -> Unit,
) {
    val unitId = adsNetworkBanner.params.unitId
    banner.element = networkManager.createBanner(activity, parentFrameAds, unitId) {
        // the class name is only read when debug logging is enabled
        if (Logger.isLoggable(Log.DEBUG)) adsNetworkBanner.classname
        // The failing network is disabled before nextAdsNetwork runs.
        disableAdsNetwork(adsNetworkBanner, it)
        nextAdsNetwork()
    }
}
