/*
 * Hosts the gallery screen on top of GalleryHostActivity and starts incFullscreenCycleAction and
 * bannerStateStarter in separate coroutines, but only when StaticData reports it is loaded. Pause,
 * resume and destroy are forwarded to the shared AdsManager instance. The privacy policy action
 * runs through one tracked job, so a new relaunch replaces the previous one.
 */
package com.sylerel.medical.app.ui.galleryscreen

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.gallery.bannerStateStarter
import app.gallery.GalleryHostActivity
import app.gallery.incFullscreenCycleAction
import app.gallery.privacyPolicyAction
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GalleryActivity : GalleryHostActivity()
{
    /** Задача, которую relaunch отменяет и запускает заново. */
    private var loadJob: Job? = null

    var pendingJob: Job? = null

    /** Cancels the running job and starts the privacy policy dialog again with [block]. */
    fun relaunch(block: () -> Unit) = relaunch(this, block)

    companion object {

        /** Отменяет текущую loadJob и запускает PrivacyPolicyAction заново. */
        fun relaunch(activity: GalleryActivity, block: () -> Unit)
        {
            // The old job is cancelled before loadJob is overwritten, so at most one
            // privacyPolicyAction coroutine stays tracked. Cancellation is cooperative, so the old
            // one stops at its next suspension point.
            activity.loadJob?.cancel()

            activity.loadJob = activity.lifecycleScope.launch {
                activity.privacyPolicyAction(block)
            }
        }

        private const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        if (StaticData.isLoaded)
        {
            // Both coroutines live in lifecycleScope and end when the activity is destroyed.
            // Separate launches let each suspend without holding up the other.
            lifecycleScope.launch {
                incFullscreenCycleAction()
            }

            lifecycleScope.launch {
                bannerStateStarter()
            }
        }
    }

    override fun onDestroy()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onDestroy()
        AdsManager.adsManagerInstance.destroy(this)
    }

    override fun onPause()
    {
        Logger2.isLoggable(Log.DEBUG)
        // Ads are paused before super.onPause and resumed after super.onResume, so the ad manager
        // is told only inside the resumed part of the lifecycle.
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    override fun onResume()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
    }
}
