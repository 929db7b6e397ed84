/*
 * Holds a single ad unit identifier that Gson maps from the JSON key unitId.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ParamsInterstitial(
    @Expose
    @SerializedName("unitId") val unitId: String
)
