/*
 * A Gson-mapped network entry with a required classname, an optional raw params string and an
 * orderNum that defaults to zero.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AdsNetworkData(
    @Expose @SerializedName("classname") val classname: String,
    @Expose @SerializedName("params") val params: String? = null,
    @Expose @SerializedName("orderNum") val orderNum: Int = 0
)
