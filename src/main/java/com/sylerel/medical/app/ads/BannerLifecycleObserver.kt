/*
 * Maps host lifecycle events onto a banner held in shared reference cells. Pause and resume set
 * the lifecycle flag and defer to two helpers. The helpers treat the banner as paused while either
 * the lifecycle or the forced flag is set. Destroy releases the banner.
 */
package com.sylerel.medical.app.ads

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import app.util3.Logger2

class BannerLifecycleObserver(
    private val isLifecyclePaused: Ref.BooleanRef,
    private val isForcedPaused: Ref.BooleanRef,
    private val banner: Ref.ObjectRef<AdsBannerBaseHelper?>,
    private val pauseFlag: Ref.ObjectRef<CompletableDeferred<Unit>?>,
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        Logger2.isLoggable(Log.DEBUG)
        isLifecyclePaused.element = true
        handleBannerPause(isLifecyclePaused, isForcedPaused, banner, pauseFlag)
    }

    override fun onResume(owner: LifecycleOwner) {
        Logger2.isLoggable(Log.DEBUG)
        isLifecyclePaused.element = false
        handleBannerResume(isLifecyclePaused, isForcedPaused, banner, pauseFlag)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Logger2.isLoggable(Log.DEBUG)
        banner.element?.destroy()
        // Nulling the reference makes later pause and resume calls skip the banner through their
        // safe calls.
        banner.element = null
    }
}

/** As AdsManager.showBanner's handlePause: pauses the banner and makes the loop wait again. */
internal fun handleBannerPause(
    isLifecyclePaused: Ref.BooleanRef, isForcedPaused: Ref.BooleanRef,
    banner: Ref.ObjectRef<AdsBannerBaseHelper?>, pauseFlag: Ref.ObjectRef<CompletableDeferred<Unit>?>,
) {
    // This skips only when both flags are now set. Example: forced pause arrives first and creates
    // a deferred. A later lifecycle pause finds both true and keeps the first deferred instead of
    // replacing it.
    if (!isLifecyclePaused.element || !isForcedPaused.element) {
        banner.element?.pause()
        pauseFlag.element = CompletableDeferred()
    }
}

/** As AdsManager.showBanner's handleResume: resumes only when neither source pauses. */
internal fun handleBannerResume(
    isLifecyclePaused: Ref.BooleanRef, isForcedPaused: Ref.BooleanRef,
    banner: Ref.ObjectRef<AdsBannerBaseHelper?>, pauseFlag: Ref.ObjectRef<CompletableDeferred<Unit>?>,
) {
    // Example: lifecycle resumes while forced is still true, so nothing happens. Only the later
    // forced resume, with both flags false, resumes the banner.
    if (!isLifecyclePaused.element && !isForcedPaused.element) {
        banner.element?.resume()
        // The reference is not cleared here, so it keeps a completed deferred until the next pause
        // replaces it.
        pauseFlag.element?.complete(Unit)
    }
}
