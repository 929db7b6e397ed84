/*
 * A Gson-mapped interstitial network entry. It holds the classname, ParamsInterstitial and ecpm
 * from JSON, plus a runtime is_disabled flag that its @Expose settings exclude.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Flipping is_disabled changes equals and hashCode, because it is a constructor property.
 */
@Keep
data class AdsNetworkInterstitial(
    @Expose @SerializedName("classname") val classname: String,
    @Expose @SerializedName("params") val params: ParamsInterstitial,
    @Expose @SerializedName("ecpm") val ecpm: Double,
    @Expose(serialize = false, deserialize = false) var is_disabled: Boolean = false
)
