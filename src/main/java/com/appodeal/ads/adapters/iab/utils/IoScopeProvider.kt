/*
 * Each invoke of instance builds a fresh CoroutineScope on Dispatchers.IO named ApdIabAdapter, so
 * callers never share a scope or Job.
 */
package com.appodeal.ads.adapters.iab.utils

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal fun interface IoScopeProvider {
    operator fun invoke(): CoroutineScope

    companion object {
        val instance = IoScopeProvider { CoroutineScope(Dispatchers.IO + CoroutineName("ApdIabAdapter")) }
    }
}
