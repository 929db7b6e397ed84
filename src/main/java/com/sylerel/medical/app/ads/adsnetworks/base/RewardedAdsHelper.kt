/*
 * Contract for a rewarded ad with two ways to show it: a callback-based show that returns a
 * Boolean, and a suspending show that yields a RewardStatus.
 */
package com.sylerel.medical.app.ads.adsnetworks.base

import android.app.Activity

import java.lang.ref.WeakReference

interface RewardedAdsHelper {
    fun show(
        weakActivity: WeakReference<Activity>,
        onRewarded: (rewardItem: RewardItem) -> Unit,
        onAdDismissed: (() -> Unit)
    ): Boolean

    suspend fun show(
        weakActivity: WeakReference<Activity>
    ): RewardStatus

    fun isLoaded(): Boolean

    /**
     * Closed result of the suspending show: Success carries the RewardItem and Failed carries a
     * message.
     */
    sealed class RewardStatus {
        data class Success(val rewardItem: RewardItem): RewardStatus()
        data class Failed(val message: String): RewardStatus()
    }
}
