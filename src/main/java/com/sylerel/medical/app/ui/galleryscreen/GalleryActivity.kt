package com.sylerel.medical.app.ui.galleryscreen

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.gallery.BannerStateStarter
import app.gallery.GalleryHostActivity
import app.gallery.IncFullscreenCycleAction
import app.gallery.PrivacyPolicyAction
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hosts the gallery screen and forwards its pause, resume and destroy events to the shared
 * AdsManager.
 */
class GalleryActivity : GalleryHostActivity()
{
    /** Задача, которую relaunch отменяет и запускает заново. */
    private var loadJob: Job? = null

    private var pendingJob: Job? = null

    companion object {

        /** Отменяет текущую loadJob и запускает PrivacyPolicyAction заново. */
        fun relaunch(activity: GalleryActivity, block: () -> Unit)
        {
            // Cancelling first means at most one PrivacyPolicyAction runs per activity when
            // relaunch is called repeatedly.
            activity.loadJob?.cancel()

            // The job is tied to lifecycleScope, so it is cancelled as well when the activity is
            // destroyed.
            activity.loadJob = activity.lifecycleScope.launch {
                PrivacyPolicyAction(activity, block)
            }
        }

        private const val DEFAULT_VALUE: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // The fullscreen cycle and banner start only when StaticData is already loaded; otherwise
        // onCreate runs only the base setup.
        if (StaticData.isLoaded)
        {
            lifecycleScope.launch {
                IncFullscreenCycleAction(this@GalleryActivity)
            }

            lifecycleScope.launch {
                BannerStateStarter(this@GalleryActivity)
            }
        }
    }

    override fun onDestroy()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onDestroy()
        // AdsManager is released after super.onDestroy, so the base class finishes its teardown
        // first.
        AdsManager.getAdsManagerInstance().destroy(this)
    }

    override fun onPause()
    {
        Logger2.isLoggable(Log.DEBUG)
        // Ads are paused before super.onPause and resumed after super.onResume, so ads are active
        // only while the activity is fully resumed.
        AdsManager.getAdsManagerInstance().pause(this)
        super.onPause()
    }

    override fun onResume()
    {
        Logger2.isLoggable(Log.DEBUG)
        super.onResume()
        AdsManager.getAdsManagerInstance().resume(this)
    }
}
