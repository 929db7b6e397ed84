/*
 * Turns an ActionRunnable into a coroutine block that only calls run.
 */
package com.appodeal.ads.adapters.iab.utils

import app.billing.ActionRunnable
import kotlinx.coroutines.CoroutineScope

internal fun actionRunner(action: ActionRunnable): suspend CoroutineScope.() -> Unit = {
    action.run()
}
