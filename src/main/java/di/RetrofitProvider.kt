package di

import com.appodeal.ads.utils.reflection.a_2
import com.google.gson.Gson
import converter.GsonConverter
import app.call.adapter.RetrofitBuilder
import app.call.adapter.RetrofitClient
import java.util.Objects
import okhttp3.OkHttpClient
import app.auth.OkHttpClientProvider

object RetrofitProvider {

    fun getRequestTimeout(): Long {
        return a_2.d().d().D.a()
    }

    fun getRetryCount(): Int {
        return a_2.d().d().D.b()
    }

    /**
     * @return the built [RetrofitClient], or null when [baseUrl] is empty.
     */
    fun createRetrofit(baseUrl: String): RetrofitClient? {

        // An empty base URL gives null instead of a builder failure, so callers must handle a
        // missing client.
        if (baseUrl.isEmpty()) {
           return null
        }

        val okHttpClient: OkHttpClient = OkHttpClientProvider.getOkHttpClient()

        val builder = RetrofitBuilder()
        builder.baseUrl(baseUrl)
        // Fails early with "client == null" before the client is stored on the builder.
        Objects.requireNonNull(okHttpClient, "client == null")
        builder.client = okHttpClient
        builder.addConverterFactory(GsonConverter(Gson()))

        return builder.build()
    }
}
