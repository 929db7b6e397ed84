/*
 * Adds ad handling and lifecycle collection to a detail screen base class. When StaticData reports
 * its data as loaded, onCreate starts two coroutines in lifecycleScope: one runs the fullscreen
 * ads cycle and the other collects detail lifecycle events. Both stop when the scope is cancelled
 * at destroy. The lifecycle overrides forward pause, resume and destroy to the shared AdsManager
 * instance. Ads are paused before the base onPause, and resumed or destroyed only after the base
 * call. relaunchJob keeps at most one privacy policy display running per activity.
 */
package com.sylerel.medical.app.ui.detailscreen

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.detail.AbstractDetailActivity
import app.detail.DetailLifecycleCollector
import app.detail.DetailPrivacyPolicyShower
import app.detail.FullscreenAdsCycleAction
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DetailActivity : AbstractDetailActivity() {

    var loadJob: Job? = null
    var loadAdJob: Job? = null

    /** The job applying the latest banner state; a new state cancels it first. */
    var syncJob: Job? = null

    companion object {
        fun relaunchJob(activity: DetailActivity, todo: () -> Unit) {
            activity.loadJob?.cancel()
            activity.loadJob = activity.lifecycleScope.launch {
                DetailPrivacyPolicyShower(activity, todo).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the data is not loaded, neither coroutine starts, so this instance runs no ads cycle
        // or collector.
        if (StaticData.isLoaded) {
            lifecycleScope.launch {
                FullscreenAdsCycleAction(this@DetailActivity)()
            }
            lifecycleScope.launch {
                DetailLifecycleCollector(this@DetailActivity).collect()
            }
        }
    }

    override fun onDestroy() {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DetailActivity>onDestroy()")
        super.onDestroy()
        AdsManager.adsManagerInstance.destroy(this)
    }

    override fun onPause() {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DetailActivity>onPause()")
        AdsManager.adsManagerInstance.pause(this)
        super.onPause()
    }

    override fun onResume() {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DetailActivity>onResume()")
        super.onResume()
        AdsManager.adsManagerInstance.resume(this)
    }

    override fun onStart() {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DetailActivity>onStart()")
        super.onStart()
    }

    override fun onStop() {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DetailActivity>onStop()")
        super.onStop()
    }
}
