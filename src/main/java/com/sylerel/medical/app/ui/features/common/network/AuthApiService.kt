/*
 * Declares Retrofit endpoints for auth calls, and create builds an implementation against baseUrl
 * using the shared OkHttp client and Gson conversion. authenticate sends AuthData as a JSON body,
 * refreshToken passes the token as a query parameter, and getTokens posts to /auth with no body.
 * Each returns the raw Retrofit Response, so callers must check the success flag and error body
 * themselves.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import app.auth.OkHttpClientProvider
import app.auth.TokenResponse
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Response as ApiResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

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

    // Requests a new access and refresh token pair.
    @POST("/auth")
    suspend fun getTokens(): ApiResponse<TokenResponse>

    companion object {
        // Paths that begin with "/" resolve from the host root, so any path segment in baseUrl is
        // dropped.
        fun create(ioDispatcher: CoroutineDispatcher, baseUrl: String): AuthApiService =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpClientProvider.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuthApiService::class.java)
    }

}
