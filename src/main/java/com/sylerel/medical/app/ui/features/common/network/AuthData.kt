/*
 * Gson body for the auth request; the serialized names set the JSON keys appid, appvers and
 * user_id.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthData(
    @SerializedName("appid")
    val appid: String,
    @SerializedName("appvers")
    val appvers: Int,
    @SerializedName("user_id")
    val userId: String
)
