/*
 * Adds one to the stored count of full-screen ad cycles through PreferencesHelper.
 */
package app.detail

import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

class FullscreenAdsCycleAction(private val activity: DetailActivity) {
    suspend operator fun invoke() {
        PreferencesHelper.incFullscreenAdsCycleCount(activity)
    }
}
