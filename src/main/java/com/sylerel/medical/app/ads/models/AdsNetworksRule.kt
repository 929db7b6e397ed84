/*
 * Holds one ad-network rule set that Gson reads from JSON: a retry limit and a timeout in
 * milliseconds, plus separate lists of network entries for data, banner, interstitial and rewarded
 * placements.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON keep 5 retries, 5000 ms and empty
 * mutable lists.
 */
@Keep
data class AdsNetworksRule(
    @Expose
    @SerializedName("maxRetry")
    var maxRetry: Int = 5,
    @Expose
    @SerializedName("timeoutMs")
    var timeoutMs: Long = 5_000L,
    @Expose
    @SerializedName("adsNetworksData")
    var adsNetworkDataList: MutableList<AdsNetworkData> = mutableListOf(),
    @Expose
    @SerializedName("adsNetworksBanner")
    var adsNetworksBanner: MutableList<AdsNetworkBanner> = mutableListOf(),
    @Expose
    @SerializedName("adsNetworksInterstitial")
    var adsNetworksInterstitial: MutableList<AdsNetworkInterstitial> = mutableListOf(),
    @Expose
    @SerializedName("adsNetworksRewarded")
    var adsNetworksRewarded: MutableList<AdsNetworksRewarded> = mutableListOf()
)
