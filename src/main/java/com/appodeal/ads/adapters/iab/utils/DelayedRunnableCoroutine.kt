/*
 * Wraps a Runnable as a coroutine block that calls run with no delay step.
 */
package com.appodeal.ads.adapters.iab.utils

import kotlinx.coroutines.CoroutineScope

fun delayedRunnableCoroutine(runnable: Runnable): suspend CoroutineScope.() -> Unit = {
    runnable.run()
}
