/*
 * Computes an anchored adaptive banner size from the current window width in density-independent
 * pixels.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.os.Build

import com.google.android.gms.ads.AdSize

object Utils {

    fun getAdSize(activity: Activity): AdSize {
        val displayMetrics = activity.resources.displayMetrics
        val currentWidth: Int
        // On API 30 and above the width comes from the window's current bounds; older versions use
        // the display metrics width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val currentWindowMetrics = activity.windowManager.currentWindowMetrics
            currentWidth = currentWindowMetrics.bounds.width()
        } else {
            currentWidth = displayMetrics.widthPixels
        }

        // Pixels are divided by density and truncated, so 1080 px at density 2.75 gives 392.7,
        // which becomes 392.
        val adWidth = (currentWidth / displayMetrics.density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    }
}
