package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import app.call.adapter.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Keep stops code shrinking from removing or renaming this interface, which Retrofit reads by
 * reflection.
 */
@Keep
interface AuthApiService {
    // Post suspending function to authenticate user.
    @POST("/auth")
    suspend fun authenticate(
        @Body authData: AuthData,
    ): ApiResponse<AuthResponse>

    // Post suspending function to refresh token.
    @POST("/refresh")
    suspend fun refreshToken(@Query("refresh_token") refreshToken: String): ApiResponse<RefreshTokenResonse>

}
