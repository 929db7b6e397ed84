/*
 * Turns a Runnable into a coroutine block that only calls run.
 */
package com.appodeal.ads.adapters.iab.utils

import kotlinx.coroutines.CoroutineScope

fun backgroundRunnableCoroutine(runnable: Runnable): suspend CoroutineScope.() -> Unit = {
    runnable.run()
}
