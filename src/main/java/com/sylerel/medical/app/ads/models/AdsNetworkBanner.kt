/*
 * A Gson-mapped banner ad network entry. classname, ecpm and params come from JSON, while three
 * mutable fields track disabling and errors at runtime.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The runtime vars are constructor properties, so changing them changes equals and hashCode.
 */
@Keep
data class AdsNetworkBanner(
    @Expose @SerializedName("classname") val classname: String,
    @Expose @SerializedName("ecpm") val ecpm: Double,
    @Expose @SerializedName("params") val params: Params,

    // Runtime state, excluded from JSON serialization
    @Expose(serialize = false, deserialize = false) var isDisabled: Boolean = false,
    @Expose(serialize = false, deserialize = false) var lastErrorTime: Long = 0,
    @Expose(serialize = false, deserialize = false) var errorCount: Int = 0
)
