/*
 * Singleton that forwards an application context into the shared application context holder, for
 * callers that only know the synchronizer interface.
 */
package com.appodeal.ads.context

import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

object ApplicationContextSynchronizer : ContextProvider.Synchronizer {

    private val contextHolder: ApplicationContextHolder = applicationContextHolder

    override fun setApplicationContext(applicationContext: Context) {
        contextHolder.setApplicationContext(applicationContext)
    }
}
