/*
 * Hands the context to the manager's cross-promo component to initialize it, inlined at the call
 * site.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.content.Context
import app.util3.Logger2 as Logger

internal suspend inline fun initCrossPromo(
    manager: AdsManager,
    context: Context,
) {
    Logger.isLoggable(Log.DEBUG)
    manager.crossPromoManager.init(context)
    Logger.isLoggable(Log.DEBUG)
}
