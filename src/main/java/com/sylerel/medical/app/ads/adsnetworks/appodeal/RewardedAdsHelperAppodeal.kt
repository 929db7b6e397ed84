/*
 * Shows an Appodeal rewarded video for one placement and reports the outcome either through
 * caller-supplied lambdas or as a suspending status. Both show paths follow the same steps. They
 * check that a rewarded video is loaded, register a new RewardedVideoCallbacks object with the
 * SDK, and only then call Appodeal.show with the activity taken from a weak reference. Since
 * setRewardedVideoCallbacks is a setter, each call replaces whatever callbacks an earlier call
 * registered. Clicks and show failures are also sent to TrackerUtils.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.app.Activity
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.application.MyApplication
import app.util3.Logger2
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference

/**
 * placementName is passed unchanged to every Appodeal.show call this class makes.
 */
class RewardedAdsHelperAppodeal(private val placementName: String) :
    RewardedAdsHelper {

    companion object {
        private const val TAG = "RewardedAdsHelperAppodeal"
    }

    /**
     * Checks the rewarded video type as a whole, so the placement name plays no part in the
     * answer.
     */
    override fun isLoaded(): Boolean = Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)

    /**
     * Returns true only when a video is loaded, the activity is still alive and Appodeal.show
     * accepts it. onAdDismissed runs on every close, whether or not the video finished, and
     * onRewarded may run before it.
     */
    override fun show(weakActivity: WeakReference<Activity>, onRewarded: (RewardItem) -> Unit, onAdDismissed: () -> Unit): Boolean {
        var result = false
        if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
             Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {
                 override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                    Logger2.d(TAG) { "onRewardedVideoLoaded()" }
                 }

                 override fun onRewardedVideoFailedToLoad() {
                    Logger2.d(TAG) { "onRewardedVideoFailedToLoad" }
                    TrackerUtils.ad_failed_to_load(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.INTERSTITIAL,"no fil");
                 }

                 override fun onRewardedVideoShown() {
                    Logger2.d(TAG) { "onRewardedVideoShown()" }
                 }

                 override fun onRewardedVideoFinished(amount: Double, currency: String) {
                    Logger2.d(TAG) { "onRewardedVideoFinished()" }
                    // The SDK amount is truncated toward zero, so a reward of 2.7 becomes 2.
                    onRewarded(RewardItem(amount.toInt(), currency))
                 }

                 override fun onRewardedVideoClosed(finished: Boolean) {
                    Logger2.d(TAG) { "onRewardedVideoClosed()" }
                    onAdDismissed()
                 }

                 override fun onRewardedVideoExpired() {
                     Logger2.d(TAG) { "onRewardedVideoExpired" }
                 }

                 override fun onRewardedVideoClicked() {
                     Logger2.d(TAG) { "onRewardedVideoClicked()" }
                     TrackerUtils.ad_click_custom(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED);
                 }

                 override fun onRewardedVideoShowFailed() {
                    Logger2.d(TAG) { "onRewardedVideoShowFailed()" }
                    TrackerUtils.ad_show_failed(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED,"unknown");
                 }
             })
             // The activity may already have been collected. In that case the callbacks stay
             // registered, nothing is shown and result stays false.
             val activity = weakActivity.get()
             if (activity != null) {
                result = Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placementName)
             }
        }
        return result
    }

    /**
     * Suspends until a single RewardStatus is known. A missing ad gives Failed with the load
     * message, and show problems give Failed with the show message.
     */
    override suspend fun show(weakActivity: WeakReference<Activity>): RewardedAdsHelper.RewardStatus {
        return suspendCancellableCoroutine { continuation ->
            
            fun cleanupAndResume(status: RewardedAdsHelper.RewardStatus) {
                 // Callbacks are cleared before resuming so later SDK events cannot reach this
                 // continuation. The isCompleted check turns a second resume attempt into a no-op.
                 Appodeal.setRewardedVideoCallbacks(null)
                 if (continuation.isCompleted.not()) {
                     continuation.resume(status) {}
                 }
            }

            // Cancellation only unregisters the callbacks. The continuation is already cancelled,
            // so no status is delivered.
            continuation.invokeOnCancellation { 
                Appodeal.setRewardedVideoCallbacks(null)
            }

            val callbacks = object : RewardedVideoCallbacks {
                 override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                    Logger2.d(TAG) { "onRewardedVideoLoaded()" }
                 }

                 override fun onRewardedVideoFailedToLoad() {
                    Logger2.d(TAG) { "onRewardedVideoFailedToLoad" }
                    TrackerUtils.ad_failed_to_load(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.INTERSTITIAL,"no fil");
                 }

                 override fun onRewardedVideoShown() {
                    Logger2.d(TAG) { "onRewardedVideoShown()" }
                 }

                 override fun onRewardedVideoFinished(amount: Double, currency: String) {
                    Logger2.d(TAG) { "onRewardedVideoFinished()" }
                    cleanupAndResume(RewardedAdsHelper.RewardStatus.Success(RewardItem(amount.toInt(), currency)))
                 }

                 // When finished is true, nothing resumes here, and the result is left to
                 // onRewardedVideoFinished.
                 override fun onRewardedVideoClosed(finished: Boolean) {
                    Logger2.d(TAG) { "onRewardedVideoClosed()" }
                    // Closed before the video finished: the reward is interrupted.
                    if (!finished) {
                        cleanupAndResume(RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_interrupt)))
                    }
                 }

                 override fun onRewardedVideoExpired() {
                     Logger2.d(TAG) { "onRewardedVideoExpired" }
                 }

                 override fun onRewardedVideoClicked() {
                     Logger2.d(TAG) { "onRewardedVideoClicked()" }
                     TrackerUtils.ad_click_custom(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED);
                 }

                 override fun onRewardedVideoShowFailed() {
                    Logger2.d(TAG) { "onRewardedVideoShowFailed()" }
                    TrackerUtils.ad_show_failed(AdsConst.NETWORKS.APPODEAL, AdsConst.AD_FORMAT.REWARDED,"unknown");
                    cleanupAndResume(RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_failed_show)))
                 }
             }
            
            // In the not-loaded case, no callbacks are registered and the coroutine resumes
            // immediately with the load-failure message.
            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                 // Callbacks must be set before show is called so that events raised during
                 // display reach this continuation.
                 Appodeal.setRewardedVideoCallbacks(callbacks)
                 val activity = weakActivity.get()
                 if (activity != null) {
                    val result = Appodeal.show(activity, Appodeal.REWARDED_VIDEO, placementName)
                    // Appodeal.show returning false means the SDK refused to display the ad.
                    // Failed is returned at once, because no SDK callback can be relied on to
                    // resume the coroutine.
                    if (!result) {
                        cleanupAndResume(RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_failed_show)))
                    }
                 } else {
                    // With no activity, nothing can be shown, so the call fails right away with
                    // the show-failure message.
                    cleanupAndResume(RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_failed_show)))
                 }
            } else {
                cleanupAndResume(RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_failed_load)))
            }
        }
    }
}
