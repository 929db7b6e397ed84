/*
 * Increments the stored fullscreen-ads cycle count, using this activity as context.
 */
package app.gallery

import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

suspend fun GalleryActivity.incFullscreenCycleAction() {
    PreferencesHelper.incFullscreenAdsCycleCount(this)
}
