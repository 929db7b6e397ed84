/*
 * Fetches the cross-promo links JSON over HTTP, caches it in an app-private file and reads it back
 * from that file or from a raw resource. Public calls run on Dispatchers.IO and turn failures into
 * null instead of throwing; for writes, a failure is logged and nothing is returned.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper

import android.content.Context
import app.util3.Logger2
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URI

object JsonHelper {
    private const val TAG = "JsonHelper"
    /**
     * Built once, when the object is first used, so a later change to StaticData.lang does not
     * change the file name.
     */
    internal val jsonFile = "links_v1_${StaticData.lang}.json"

    /**
     * Does not close the stream; callers wrap it in use. Each line gets a '\n', so "a\r\nb"
     * becomes "a\nb\n" and an empty stream gives "".
     */
    internal fun getJsonFromInputStream(inputStream: InputStream): String? {
        val reader = BufferedReader(InputStreamReader(inputStream))
        val content = StringBuilder()
        return try {
            while (true) {
                val line = reader.readLine() ?: break
                content.append(line)
                content.append('\n')
            }
            content.toString()
        } catch (e: Throwable) {
            Logger2.logError(TAG, e) { "getJsonFromRaw" }
            null
        }
    }

    internal suspend fun loadFromUrl(url: String): String? {
        var result: String? = null
        try {
            val uri = URI(url)
            // A relative URL has no host, so this assignment throws and the catch returns null.
            val domain: String = uri.host
            val scheme = uri.scheme

            // The absolute URL passed to get overrides this base, which Retrofit still requires.
            val linksRetrofit = Retrofit.Builder()
                .baseUrl("$scheme://$domain/")
                .build()
                .create(CrossPromoLinks::class.java)

            val response = linksRetrofit.get(url)
            if (response.isSuccessful) {
                response.body()?.let { result = it.string() }
            }
        } catch (e: Throwable) {
            Logger2.logError(TAG, e) { "loadFromUrl" }
        }
        return result
    }

    suspend fun getJsonFromFile(context: Context) = withContext(Dispatchers.IO) {
        try {
            context.openFileInput(jsonFile).use { fileInputStream ->
                getJsonFromInputStream(fileInputStream)
            }
        } catch (_: Throwable) {
            null
        }
    }

    suspend fun getJsonFromRaw(context: Context, resId: Int) = withContext(Dispatchers.IO) {
        try {
            context.resources.openRawResource(resId).use { inputStream ->
                getJsonFromInputStream(inputStream)
            }
        } catch (e: Throwable) {
            Logger2.logError(TAG, e) { "getJsonFromRaw" }
            null
        }
    }

    suspend fun getJsonObject(url: String): String? = withContext(Dispatchers.IO) {
        if (url.isEmpty()) null else loadFromUrl(url)
    }

    suspend fun setJsonToFile(context: Context, data: String): Unit = withContext(Dispatchers.IO) {
        try {
            context.openFileOutput(jsonFile, Context.MODE_PRIVATE).use { fileOutputStream ->
                fileOutputStream.write(data.toByteArray())
            }
        } catch (e: Throwable) {
            Logger2.logError(TAG, e) { "setJsonToFile" }
        }
    }
}
