/*
 * A Gson-mapped rewarded network entry that reuses ParamsInterstitial for its params, with
 * isDisabled kept out of both serialization and deserialization.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isDisabled takes part in equals and hashCode, so changing it changes how instances compare.
 */
@Keep
data class AdsNetworksRewarded(
    @Expose @SerializedName("classname") val classname: String,
    @Expose @SerializedName("ecpm") val ecpm: Double,
    @Expose @SerializedName("params") val params: ParamsInterstitial,
    @Expose(serialize = false, deserialize = false) var isDisabled: Boolean = false,

    )
