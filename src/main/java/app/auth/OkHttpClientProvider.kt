package app.auth

import okhttp3.OkHttpClient

/**
 * The one HTTP client shared by the service calls.
 */
object OkHttpClientProvider {
    private val okHttpClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = okHttpClient

    @JvmStatic
    fun client(): OkHttpClient = okHttpClient
}
