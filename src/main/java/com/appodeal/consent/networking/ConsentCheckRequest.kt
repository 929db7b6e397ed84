/*
 * Runs one consent check: it gathers consent info from the loader, turns it into JSON, POSTs it to
 * the consent endpoint and writes the response into a cache file through requestToFile. A fresh
 * form.html under the app cache directory is prepared before the request is sent. Encoder headers
 * and the fixed JSON content type are merged into one map before the connection opens. The
 * response type then picks the result: the outcome of a UMP flow, or non-personalized consent that
 * carries the response status.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.network.encoders.RequestDataEncoder
import com.appodeal.ads.network.encoders.ext.encodeWith
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.NonPersonalizedConsentInformation
import com.appodeal.consent.UmpConsentInformationWrapper
import com.appodeal.consent.cache.ConsentCache
import com.appodeal.consent.ump.UmpConsentFlow
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlin.Result
import util.AppLogger

internal class ConsentCheckRequest(
    private val loader: ConsentInfoLoader,
    private val parameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache,
) {

    suspend fun execute(): Result<ConsentInformation> {
        val info = loader.requestInfo(parameters, cache)
        val jsonInfo = jsonObject { ConsentJsonBuilder(info) }
        val body = jsonInfo.toString().toByteArray()
        val context = AppLogger.resolveApplicationContext(parameters)
        val directory = File(context.cacheDir, "stack_consent_dir")
        val file = File(directory, "form.html").apply {
            // An existing form.html is deleted so that stale content never survives; otherwise the
            // directory is created in case it is missing.
            if (exists()) delete() else directory.mkdirs()
        }

        val hv = mapOf(
            "Content-Type" to listOf("application/json; charset=UTF-8")
        )
        val encoders = emptyList<RequestDataEncoder>()

        AppLogger.logTruncated("[FileLoader] --> POST $ENDPOINT_URL, request body: ${String(body)}")
        // Encoder headers come first; request headers are merged on top of them.
        var encoderHeaders = emptyMap<String, List<String>>()
        for (encoder in encoders) {
            encoderHeaders = encoderHeaders + encoder.headers
        }
        val mergedHeaders = LinkedHashMap<String, List<String>>()
        mergedHeaders.putAll(encoderHeaders)
        for ((key, value) in hv) {
            // A key found in both maps keeps all its values without repeats, so encoder [a] plus
            // request [a, b] gives [a, b].
            mergedHeaders[key] = if (mergedHeaders.containsKey(key)) {
                (mergedHeaders[key] ?: emptyList()).plus(value).distinct()
            } else {
                value
            }
        }
        val requestHeaders = mergedHeaders.toMutableMap()

        var connection: URLConnection? = null
        val response = try {
            val opened = URL(ENDPOINT_URL).openConnection()
            // The connection is stored before the request so that the finally block can still
            // disconnect it when requestToFile throws.
            connection = opened
            requestToFile(opened, body.encodeWith(encoders), requestHeaders, file)
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
        // A failed download ends here, and its error is passed to the caller unchanged.
        val updateResponse = response.getOrElse { return Result.failure(it) }
        AppLogger.logTruncated("[FileLoader] - response: $updateResponse")
        return when (updateResponse.type) {
            CmpType.Ump -> {
                val umpInfo = UmpConsentFlow().show(parameters)
                Result.success(UmpConsentInformationWrapper(umpInfo))
            }
            CmpType.None -> {
                // Only this branch reports the saved form file; the UMP branch does not use it.
                AppLogger.logTruncated("[FileLoader] - saved: ${file.absolutePath}")
                Result.success(NonPersonalizedConsentInformation(updateResponse.status))
            }
        }
    }

    private companion object {

        private const val ENDPOINT_URL = "https://a.appbaqend.com/consent_manager/check"
    }
}
