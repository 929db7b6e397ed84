/*
 * Contract for a full-screen ad: a readiness check, showing with a weakly held activity and an
 * after-show callback, and cleanup.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

import java.lang.ref.WeakReference

interface InterstitialAdsHelper {
    fun isReady(): Boolean
    fun show(weakActivity: WeakReference<Activity>, afterFullscreenShow: ()->Unit): Boolean
    fun cleanup()
}
