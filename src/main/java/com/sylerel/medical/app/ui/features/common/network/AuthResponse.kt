/*
 * Auth reply holding a single string read from the encrypted_response JSON key.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AuthResponse(
    @SerializedName("encrypted_response")
    val encryptedResponse: String
)
