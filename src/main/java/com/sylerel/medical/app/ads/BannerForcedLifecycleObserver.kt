/*
 * Passes the manager's forced pause and resume signals into the banner pause state. The forced
 * flag is updated first, and then the shared helpers combine it with the lifecycle flag to decide
 * whether the banner and its pause deferred change.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import app.util3.Logger2

class BannerForcedLifecycleObserver(
    private val isForcedPaused: Ref.BooleanRef,
    private val isLifecyclePaused: Ref.BooleanRef,
    private val banner: Ref.ObjectRef<AdsBannerBaseHelper?>,
    private val pauseFlag: Ref.ObjectRef<CompletableDeferred<Unit>?>,
) : AdsManager.ForcedLifecycleObserver {

    override fun onPause() {
        Logger2.isLoggable(Log.DEBUG)
        // This must be set before handleBannerPause runs, because that helper reads both flags.
        isForcedPaused.element = true
        handleBannerPause(isLifecyclePaused, isForcedPaused, banner, pauseFlag)
    }

    override fun onResume() {
        Logger2.isLoggable(Log.DEBUG)
        // Clearing this flag resumes the banner only if the lifecycle flag is also false.
        isForcedPaused.element = false
        handleBannerResume(isLifecyclePaused, isForcedPaused, banner, pauseFlag)
    }
}
