/*
 * One value in the items map of MenuAnimationsParams, filled by Gson from the json_url,
 * repeat_count and speed keys.
 */
package com.sylerel.medical.app.ui.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class MenuItemParams(
    @SerializedName("json_url")
    var jsonUrl: String,
    @SerializedName("repeat_count")
    var repeatCount: Int,
    @SerializedName("speed")
    var speed: Double
)
