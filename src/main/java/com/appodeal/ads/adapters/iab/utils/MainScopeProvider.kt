/*
 * Each invoke of instance builds a new CoroutineScope on Dispatchers.Main named ApdIabAdapter, so
 * launched work runs on the main thread and callers share no Job.
 */
package com.appodeal.ads.adapters.iab.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal fun interface MainScopeProvider {
    operator fun invoke(): CoroutineScope

    companion object {
        val instance = MainScopeProvider {
            CoroutineScope(Dispatchers.Main + CoroutineName("ApdIabAdapter"))
        }
    }
}
