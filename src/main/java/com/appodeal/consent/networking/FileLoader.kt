/*
 * Sends a POST request over a URLConnection, streams the response body into a file, and returns
 * the consent status and CMP type read from the response headers. postToFile sets timeouts, the
 * method and headers, and writes the optional body. It then opens the file and passes the
 * connection to download. download checks the response code, maps the headers to enum values,
 * copies the body and turns every failure into a ConsentManagerError result.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.CmpType
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentStatus
import util.ConsentLogger
import java.io.BufferedOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URLConnection

internal object FileLoader {
    fun postToFile(
        connection: URLConnection,
        body: ByteArray?,
        headers: Map<String, List<String>>,
        file: File,
    ): Result<InfoUpdateResponse> {
        // runCatching turns any thrown exception, including the RequestError from a failed write,
        // into a failure, and fold unwraps the nested Result so download's result is returned
        // directly.
        return kotlin.runCatching {
            connection.apply {
                // Connect and read timeouts are in milliseconds, so each is 20 seconds.
                connectTimeout = 20_000
                readTimeout = 20_000
                (connection as? HttpURLConnection)?.requestMethod = "POST"
                // Several values for one header are joined into a single request property, so [a,
                // b] becomes "a;b".
                headers.forEach { header ->
                    setRequestProperty(header.key, header.value.joinToString(";"))
                }
                // A null body sends nothing; doOutput must be true before outputStream is
                // requested.
                if (body != null) {
                    doOutput = true
                    var stream: BufferedOutputStream? = null
                    try {
                        stream = BufferedOutputStream(connection.outputStream)
                        stream.write(body)
                    } catch (exception: Exception) {
                        throw ConsentManagerError.RequestError(cause = exception)
                    } finally {
                        stream?.flush()
                        stream?.close()
                    }
                }
            }
            // The file is opened for overwriting before the response is read, so it exists even
            // when the request fails; use closes it in every case.
            file.outputStream().use { download(connection, it) }
        }.fold(
            onSuccess = {
                it
            },
            onFailure = {
                Result.failure(it)
            }
        )
    }

    private fun download(
        connection: URLConnection,
        out: OutputStream,
    ): Result<InfoUpdateResponse> {
        var inputStream: InputStream? = null
        return try {
            // A connection that is not HttpURLConnection gets -1, which is not a success code and
            // ends up as InternalError.
            val responseCode =
                if (connection is HttpURLConnection) {
                    connection.responseCode
                } else -1
            ConsentLogger.logTruncated("[FileLoader] <-- POST $responseCode ${connection.url}")
            // Success means 200 or any code from 201 through 299.
            val success = responseCode == HttpURLConnection.HTTP_OK ||
                    responseCode in HttpURLConnection.HTTP_CREATED..299
            if (success) {
                val headers = connection.headerFields ?: emptyMap()
                // Missing or unrecognized header values fall back to defaults
                val statusValue = headers["X-ConsentStatus"]?.firstOrNull()
                // The header text must equal statusName exactly; a missing header gives Unknown.
                val consentStatus =
                    ConsentStatus.values().firstOrNull { status ->
                        status.statusName == statusValue
                    } ?: ConsentStatus.Unknown
                val typeValue = headers["X-CMP-Type"]?.firstOrNull()
                val cmpType =
                    CmpType.values().firstOrNull { type ->
                        type.typeName == typeValue
                    } ?: CmpType.None
                inputStream = connection.getInputStream()
                kotlin.runCatching {
                    // The body is copied with a 1024-byte buffer. If the copy fails, download logs
                    // and returns a RequestError at once, without building a response.
                    inputStream!!.copyTo(out, 1024)
                }.fold(
                    onSuccess = {
                        inputStream!!.close()
                    },
                    onFailure = {
                        val logMessage = "POST $responseCode ${connection.url}"
                        ConsentLogger.logTruncated("[FileLoader] <-- $logMessage")
                        inputStream!!.close()
                        return ConsentManagerError.RequestError(logMessage, it).asFailure()
                    }
                )
                // This is reached only after the whole body has been copied.
                val infoUpdate = InfoUpdateResponse(consentStatus, cmpType)
                infoUpdate.asSuccess()
            } else {
                // 4xx becomes RequestError and 5xx becomes ServerError; anything else, such as 3xx
                // or -1, becomes InternalError.
                val exception =
                    "Response code: $responseCode".let { errorMessage ->
                        when (responseCode) {
                            in 400..499 -> ConsentManagerError.RequestError(errorMessage)
                            in 500..599 -> ConsentManagerError.ServerError(errorMessage)
                            else -> ConsentManagerError.InternalError(errorMessage)
                        }
                    }
                exception.asFailure()
            }
        } catch (e: Exception) {
            // Other exceptions, such as a failure while reading responseCode, become a
            // RequestError whose message has the URL.
            val logMessage = "POST ${connection.url}"
            ConsentLogger.logTruncated("[FileLoader] <-- $logMessage")
            ConsentManagerError.RequestError(logMessage, e).asFailure()
        } finally {
            // The stream stays null if the failure comes before getInputStream; otherwise it is
            // closed here again.
            inputStream?.close()
        }
    }
}
