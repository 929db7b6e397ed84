/*
 * Wraps an IabLoadRunnable as a coroutine block whose only step is calling its run.
 */
package com.appodeal.ads.adapters.iab.utils

import com.appodeal.ads.adapters.iab.unified.IabLoadRunnable
import kotlinx.coroutines.CoroutineScope

internal fun unifiedTaskRunner(unifiedTask: IabLoadRunnable): suspend CoroutineScope.() -> Unit = {
    unifiedTask.run()
}
