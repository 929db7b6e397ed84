/*
 * Builds a coroutine block that transforms the key first, then passes the result with the context
 * to applyKey.
 */
package com.appodeal.ads.adapters.iab.utils

import android.content.Context
import kotlinx.coroutines.CoroutineScope

fun sdkInitCoroutine(context: Context, key: String): suspend CoroutineScope.() -> Unit = {
    val transformedKey = transformKey(key)
    applyKey(context, transformedKey)
}
