/*
 * Completion callback for a shown interstitial: it resets the stored fullscreen-ad count first,
 * then resumes the continuation InterstitialShowAction suspended on.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ResetFullscreenCountAction(
    private val continuation: CancellableContinuation<Unit>
) : Function0<Unit> {
    override fun invoke() {
        PreferencesHelper.resetCountFullscreenAds()
        continuation.resume(Unit)
    }
}
