/*
 * Wraps a Runnable as a suspend block that calls run in whatever scope launches it.
 */
package com.appodeal.ads.adapters.iab.utils

import kotlinx.coroutines.CoroutineScope

fun runnableCoroutine(runnable: Runnable): suspend CoroutineScope.() -> Unit = {
    runnable.run()
}
