/*
 * Contract that each ad network implements. It carries its network id, an order number and a
 * sponsored-text visibility value. It is started by a suspending init and configured through
 * setParams and a non-personalized flag. It builds banner, interstitial and rewarded helpers. The
 * connect methods receive mutable maps from String to a manager, which the implementer registers
 * into. Activity lifecycle events reach it through onPause, onResume and onDestroy.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.sylerel.medical.app.ads.AdsConst

interface NetworkManagerBase {
    val network: AdsConst.NETWORKS
    val orderNum: Int
    val sponsoredTextVisible: Int

    suspend fun init(context: Context)
    fun setParams(orderNum: Int, params: String)
    fun setNonPersonalizedAdsStatus(context: Context, nonPersonalized: Boolean)
    suspend fun createBanner(
        activity: Activity,
        parentFrameAds: ViewGroup,
        unitId: String,
        disableAndNextAdsNetwork: (AdsConst.AdsFailedHandling) -> Unit
    ): AdsBannerBaseHelper?

    fun createInterstitial(
        context: Context,
        adUnitId: String
    ): InterstitialAdsHelper

    fun createRewarded(
        context: Context,
        adUnitId: String
    ): RewardedAdsHelper

    fun connectBanners(registeredBanners: MutableMap<String, NetworkManagerBase>)
    fun connectInterstitial(registeredInterstitial: MutableMap<String, NetworkManagerBase>)
    fun connectRewarded(registeredRewarded: MutableMap<String, NetworkManagerBase>)
    fun connectParams(registeredParams: MutableMap<String, NetworkManagerBase>)

    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onDestroy(activity: Activity)
}
