/*
 * Wraps a single ConsentCheckRequest in a 20-second coroutine timeout and turns an expiry into a
 * TimeoutError failure.
 */
package com.appodeal.consent.networking

import com.appodeal.ads.ext.asFailure
import com.appodeal.consent.ConsentInformation
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.cache.ConsentCache
import kotlin.Result
import kotlinx.coroutines.withTimeoutOrNull

internal class ConsentCheckWithTimeout(
    private val loader: ConsentInfoLoader,
    private val parameters: ConsentUpdateRequestParameters,
    private val cache: ConsentCache,
) {

    suspend fun execute(): Result<ConsentInformation> {
        // The block always yields a non-null Result, so null here only means that the timeout
        // elapsed and the block was cancelled.
        return withTimeoutOrNull(TIMEOUT_MS) {
            ConsentCheckRequest(loader, parameters, cache).execute()
        } ?: ConsentManagerError.TimeoutError("[FileLoader] - request timeout: $TIMEOUT_MS").asFailure()
    }

    private companion object {

        private const val TIMEOUT_MS: Long = 20_000L
    }
}
