/*
 * Suspends until the holder's service set is non-empty, then reports one throwable to every crash
 * reporting service in it, whatever their breadcrumb setting.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.service.CrashReportingService
import io.sentry.k1_2
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ReportThrowableWithTimeout(private val holder: k1_2<*>, private val throwable: Throwable) {

    suspend fun invoke() {
        // A timeout reports nothing and logs nothing. An exception is logged and dropped, and if a
        // service throws, the services after it are skipped.
        runCatching {
            // Waits up to 20 seconds for crash reporting services to become available
            withTimeoutOrNull(timeMillis = 20000L) {
                (holder.c as MutableStateFlow<Set<*>>)
                    .first { it.isNotEmpty() }
                    .asSequence()
                    .filterIsInstance<CrashReportingService>()
                    .forEach { service ->
                        service.reportThrowable(throwable)
                    }
            }
        }.onFailure {
            logInternal("SDK", "Error during error reporting: ${it.message}")
        }
    }
}
