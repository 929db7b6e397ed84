/*
 * Contract for a network's banner ad: a suspending show that reports success, detaching from its
 * container, and lifecycle calls.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity
import android.view.ViewGroup

interface AdsBannerBaseHelper {
    suspend fun show(activity: Activity): Boolean
    fun removeFromParent(parentFrameAds: ViewGroup)

    fun stop()
    fun start()
    fun destroy()
    fun pause()
    fun resume()
}
