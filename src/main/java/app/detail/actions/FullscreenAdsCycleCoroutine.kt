/*
 * Increments the stored fullscreen ad cycle count for the holder's activity.
 */
package app.detail.actions

import app.holder.ActivityHolder
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

internal suspend fun fullscreenAdsCycleCoroutine(
    arg: ActivityHolder
) {
    PreferencesHelper.incFullscreenAdsCycleCount(arg.activity)
}
