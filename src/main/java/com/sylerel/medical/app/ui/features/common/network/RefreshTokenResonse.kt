/*
 * Refresh reply holding the new token, read from the access_token JSON key.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RefreshTokenResonse(@SerializedName("access_token")
                               val accessToken: String)
