/*
 * Delivers breadcrumbs to crash reporting services that have breadcrumbs enabled, without blocking
 * the caller. Each call launches a coroutine in the scope taken from the shared sink. That
 * coroutine waits for the sink's service set to become non-empty, then hands the breadcrumb's key
 * and data to each qualifying service.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.service.CrashReportingService
import io.sentry.k1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

object BreadcrumbsManager {

    private val sink = k1_2(9)

    fun addBreadcrumb(provider: () -> Breadcrumb) {
        (sink.b_4 as CoroutineScope).launch {
            // Waits up to 20 seconds for crash reporting services to become available
            withTimeoutOrNull(timeMillis = 20000L) {
                runCatching {
                    (sink.c as MutableStateFlow<Set<*>>)
                        .first { it.isNotEmpty() }
                        .asSequence()
                        .filterIsInstance<CrashReportingService>()
                        .filter { it.isBreadcrumbsEnabled }
                        .toList()
                        .takeIf {
                            // If no service has breadcrumbs enabled, the provider is never
                            // invoked, so the breadcrumb is never built.
                            it.isNotEmpty()
                        }
                        ?.let {
                            val breadcrumb = provider()
                            it.forEach { service ->
                                service.addBreadcrumb(breadcrumb.key, breadcrumb.data())
                            }
                        }
                }.onFailure {
                    // Failures from the casts, the provider or a service are logged and dropped. A
                    // timeout ends with no log.
                    logInternal("SDK", "Error during breadcrumb adding: ${it.message}")
                }
            }
        }
    }
}
