package app.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Plain token pair answered by the token request.
 */
@Keep
data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?
)
