/*
 * Suspending action that removes every child view from the given group.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import android.view.ViewGroup
import app.util3.Logger2

internal class BannerClearAction(
    private val group: ViewGroup,
) {
    suspend fun run() {
        Logger2.isLoggable(Log.DEBUG)
        group.removeAllViews()
    }
}
