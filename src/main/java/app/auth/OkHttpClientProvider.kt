/*
 * Lazily builds one default OkHttpClient on first use; both accessors return that same instance.
 */
package app.auth

import okhttp3.OkHttpClient

/**
 * The one HTTP client shared by the service calls.
 */
object OkHttpClientProvider {
    private val sharedClient: OkHttpClient by lazy { OkHttpClient.Builder().build() }

    @JvmStatic
    fun getOkHttpClient(): OkHttpClient = sharedClient

    @JvmStatic
    fun client(): OkHttpClient = sharedClient
}
