/*
 * Reads request settings from the app config and builds the Retrofit client for the recognition
 * service. The client uses the shared OkHttp client and Gson for serialization, and a null result
 * tells provideNetworkDataSource to use its fallback.
 */
package di

import com.appodeal.ads.utils.reflection.AppLocator
import com.google.gson.Gson
import retrofit2.Retrofit as RetrofitClient
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Objects
import okhttp3.OkHttpClient
import app.auth.OkHttpClientProvider

object RetrofitProvider {

    @JvmStatic
    fun getRequestTimeout(): Long {
        // Returned as stored in the config, with no unit conversion.
        return AppLocator.application().getDataSource().welreRaConfig.intervalForGetResultMs
    }

    @JvmStatic
    fun getRetryCount(): Int {
        return AppLocator.application().getDataSource().welreRaConfig.maxCountGetResult
    }

    /**
     * @return the built [RetrofitClient], or null when [baseUrl] is empty.
     */
    @JvmStatic
    fun createRetrofit(baseUrl: String): RetrofitClient? {

        // An empty URL would make baseUrl throw, so null is returned before any building starts.
        if (baseUrl.isEmpty()) {
           return null
        }

        val okHttpClient: OkHttpClient = OkHttpClientProvider.getOkHttpClient()

        val builder = RetrofitClient.Builder()
        builder.baseUrl(baseUrl)
        // A null client fails here with the message "client == null" before the builder receives
        // it.
        Objects.requireNonNull(okHttpClient, "client == null")
        builder.client(okHttpClient)
        builder.addConverterFactory(GsonConverterFactory.create(Gson()))

        return builder.build()
    }
}
