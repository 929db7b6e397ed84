/*
 * Loads and shows AdMob rewarded ads for a single ad unit behind the RewardedAdsHelper interface.
 * Construction starts the first load, and reloadAds clears any held ad, builds a request and loads
 * it on the main thread. A loaded ad gets the server-side verification user id, the shared
 * full-screen callback and a revenue listener. Load failures schedule delayed reloads with growing
 * backoff, and the backoff counter resets on success. Both show methods install a hook in
 * onAdDismissed, which the full-screen callback runs, resets and follows with a reload.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.appodeal.ads.utils.reflection.AppLocator
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.RewardItem
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.ExceptionUtils
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

import kotlinx.coroutines.suspendCancellableCoroutine

import app.util3.Logger2
import utils.MainThread

import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * The context parameter is not kept as a property, but the callback object and init capture it, so
 * every later reload uses this context.
 */
class RewardedAdsHelperAdMob(context: Context, private val unitId: String) : RewardedAdsHelper {

    companion object {
        private const val TAG = "RewardedAdsHelperAdMob"
    }

    /**
     * Hook for the active show call. It is reset to a no-op after each run, when the suspend show
     * ends and on cancellation, so a stale hook never runs for a later show.
     */
    private var onAdDismissed: () -> Unit = {}

    /**
     * Set only by the callback form of show, from its reward callback, and reset when that method
     * starts.
     */
    private var rewarded = false
    private var rewardedAd: RewardedAd? = null

    /**
     * Callbacks are detached before the reference is dropped, so a discarded ad no longer reports
     * into this helper's callback or revenue listener.
     */
    private fun clearInternalAd() {
        rewardedAd?.fullScreenContentCallback = null
        rewardedAd?.onPaidEventListener = null
        rewardedAd = null
    }

    /**
     * Counts consecutive failed loads and is zeroed in onAdLoaded. It is the exponent in
     * getBackoffTime and the count checked for the no-fill limit.
     */
    @Volatile
    private var retryAttempt = 0

    private val fullScreenContentCallback: FullScreenContentCallback =
        object : FullScreenContentCallback() {


            override fun onAdDismissedFullScreenContent() {
                Logger2.d(TAG, "Ad dismissed fullscreen content.")
              // The caller's callback runs on every dismissal (the callback form's own one acts
              // only when a reward was earned). It is then cleared so it fires at most once.
              onAdDismissed()
                onAdDismissed = {}
                // reloadAds clears the ad that was just shown first, so isLoaded() stays false
                // until the next load completes.
                reloadAds(context)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Logger2.d(TAG, "Ad failed to show fullscreen content: ${adError.message}")
                // Dropping the ad makes isLoaded() false; a waiting show is resumed without a
                // reward, and a new ad is requested.
                clearInternalAd()
                onAdDismissed()
                onAdDismissed = {}
                TrackerUtils.ad_show_failed(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.REWARDED,
                    adError.code.toString()
                )

                reloadAds(context)
            }

            override fun onAdShowedFullScreenContent() {
                Logger2.d(TAG, "Ad showed fullscreen content.")
            }
        }

    // Internal and network errors are retried without limit, no-fill errors only a few times.
    private fun handleAdLoadError(context: Context, errorCode: Int) {
        when (errorCode) {
            AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                Logger2.d(
                    TAG,
                    "Ad request failed to load. Error code: $errorCode. Retry after ${
                        getBackoffTime(
                            5000L
                        )
                    }ms"
                )
                scheduleRetry(context, getBackoffTime(5000L), -1)
            }

            AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> {
                Logger2.d(
                    TAG,
                    "Ad request failed to load. Error code: $errorCode. Retry after ${
                        getBackoffTime(
                            5000L
                        )
                    }ms"
                )
                scheduleRetry(context, getBackoffTime(5000L), 5)
            }

            else -> {
                Logger2.e(TAG, "Unhandled error code: $errorCode.")
                // No retry is scheduled here, so nothing loads again until something calls
                // reloadAds.
                stopRetry()
            }
        }
    }

    /**
     * Worked values: with retryAttempt 0 the wait is 1000·1+5000 = 6000 ms, with 3 it is 8000+5000
     * = 13000 ms, and with 6 it is 64000+5000 = 69000 ms, capped to 60000. handleAdLoadError
     * computes this before scheduleRetry increments the counter, so the first retry waits 6000 ms.
     */
    private fun getBackoffTime(initialDelay: Long): Long {
        val timeToWait = (1000 * Math.pow(2.0, retryAttempt.toDouble()) + initialDelay).toLong()
        return timeToWait.coerceAtMost(60000)
    }

    private fun scheduleRetry(context: Context, delayMillis: Long, typeRetry: Int) {
        // The increment comes before the check. No-fill retries happen only while the new count is
        // below 5, so a run of no-fill errors gets at most four reloads. Because network errors
        // share this counter, earlier network failures leave fewer no-fill retries. typeRetry -1
        // has no cap.
        retryAttempt++
        if (typeRetry == -1) {
            Handler(Looper.getMainLooper()).postDelayed(
                { reloadAds(context) }, delayMillis
            )

        } else {
          if (retryAttempt < 5)  Handler(Looper.getMainLooper()).postDelayed(
                { reloadAds(context) }, delayMillis
            )
        }
    }

    /**
     * This runs after the property initializers declared above it, so rewardedAd and
     * fullScreenContentCallback already exist when the first load starts.
     */
    init {
        reloadAds(context)
    }

    private fun stopRetry() {
        clearInternalAd()
    }

    /**
     * This is true from onAdLoaded until clearInternalAd runs, which includes the time while an ad
     * is on screen.
     */
    override fun isLoaded(): Boolean {
        return rewardedAd != null
    }

    /**
     * Returns Failed at once when no ad is held. Otherwise it suspends until the hook runs on
     * dismissal or show failure, and yields Success only if the reward callback fired before that.
     */
    override suspend fun show(weakActivity: WeakReference<Activity>): RewardedAdsHelper.RewardStatus {
        try {
            val status: RewardedAdsHelper.RewardStatus

            if (rewardedAd != null) {
                // Clears any hook left by the callback form so it cannot fire into this call.
                onAdDismissed = {}
                status = suspendCancellableCoroutine { continuation ->
                    var rewardItem: RewardItem? = null

                    // Resumed once the ad is dismissed after a reward was earned.
                    onAdDismissed = {
                        val reward = rewardItem
                        if (reward != null) {
                            continuation.resume(
                                RewardedAdsHelper.RewardStatus.Success(reward)
                            )
                        } else {
                            continuation.resume(
                                RewardedAdsHelper.RewardStatus.Failed("")
                            )
                        }
                    }

                    continuation.invokeOnCancellation {
                        onAdDismissed = {}
                    }

                    // If the activity was collected or the ad was cleared meanwhile, the inner
                    // lets yield null and the elvis resumes Failed immediately.
                    weakActivity.get()?.let { activity ->
                        rewardedAd?.let {
                            it.show(activity) { reward ->
                                rewardItem = RewardItem(reward.amount, reward.type)
                            }
                        }
                    } ?: continuation.resume(RewardedAdsHelper.RewardStatus.Failed(""))
                }

            } else {
                status = RewardedAdsHelper.RewardStatus.Failed("")
            }
            return status
        } finally {
            // This also runs when the coroutine is cancelled, so no hook outlives this call.
            onAdDismissed = {}
        }
    }

    /**
     * Returns true only when an ad and a live activity exist and show was called. onAdDismissed
     * runs on dismissal only after onRewarded, and the show-failure path runs the hook with
     * rewarded still false.
     */
    override fun show(
        weakActivity: WeakReference<Activity>,
        onRewarded: (RewardItem) -> Unit,
        onAdDismissed: () -> Unit
    ): Boolean {
        rewarded = false
        var result = false

        if (rewardedAd != null) {
            this.onAdDismissed = { if (rewarded) onAdDismissed() }
            weakActivity.get()?.let { activity ->
                result = true
                rewardedAd?.let {
                    it.show(activity) { reward ->
                        onRewarded.invoke(RewardItem(reward.amount, reward.type))
                        rewarded = true
                    }
                }
            }
        }
        return result
    }

    fun reloadAds(context: Context) {
        // Clearing first makes isLoaded() false for the whole load.
        clearInternalAd()

        val adRequest = buildAdRequest(context)
        MainThread.getInstance().runOnMain {
            loadWithRequest(context, this, adRequest)
        }
    }

    private fun buildAdRequest(context: Context): AdRequest {
        val adRequestBuilder = AdRequest.Builder()

        adRequestBuilder.apply {
            // Keywords are stored as one comma-separated string resource.
            AppLocator.string(R.string.adsKeywords).split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                .forEach { keyword ->
                    addKeyword(keyword)
                }
        }

        // The "npa" extra with value "1" asks the AdMob adapter for non-personalized ads.
        val adRequest = if (StaticData.nonPersonalizedAds) {
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().also { bundle ->
                bundle.putString("npa", "1")
            })
            adRequestBuilder.build()
        } else {
            adRequestBuilder.build()
        }

        return adRequest
    }

    /**
     * The rewarded parameter is the helper instance, not the Boolean field of the same name.
     */
    private fun loadWithRequest(
        context: Context,
        rewarded: RewardedAdsHelperAdMob,
        request: AdRequest
    ) {
        RewardedAd.load(context, rewarded.unitId, request, object : RewardedAdLoadCallback() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger2.d(TAG, "Ad failed to load: ${loadAdError.message}")
                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.ADMOB,
                    AdsConst.AD_FORMAT.REWARDED,
                    loadAdError.message
                )

                rewarded.handleAdLoadError(context, loadAdError.code)
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Logger2.d(TAG, "Ad was loaded.")
                // The next failure sequence starts its backoff again at 6000 ms.
                rewarded.retryAttempt = 0

                val options = ServerSideVerificationOptions.Builder()
                    .setUserId(StaticData.userId)
                    .build()
                ad.setServerSideVerificationOptions(options)

                ad.fullScreenContentCallback = rewarded.fullScreenContentCallback
                ad.onPaidEventListener = OnPaidEventListener {
                    reportAdImpressionRevenue(ad, it)
                }

                // The ad is stored last, after its callbacks are attached, so isLoaded() only
                // reports an ad that is ready to show.
                rewarded.rewardedAd = ad
            }
        })
        Logger2.i(TAG, "Ad requested.")
    }

}

/**
 * valueMicros is divided by 1,000,000, so 25000 micros reports 0.025 in currencyCode. Any
 * throwable is recorded and not propagated.
 */
fun reportAdImpressionRevenue(ad: RewardedAd, adValue: AdValue) {
    try {
        val adRevenue = adValue.valueMicros.toDouble() / 1_000_000
        val currency = adValue.currencyCode
        val adUnitId = ad.adUnitId

        val loadAdError = ad.responseInfo.loadedAdapterResponseInfo
        // Revenue is reported only when the response info names the adapter that served the ad.
        // Otherwise nothing is sent.
        if (loadAdError != null) {
            val networkName = loadAdError.adSourceName
            TrackerUtils.ad_impression_custom_revenue(
                AdsConst.NETWORKS.ADMOB,
                networkName,
                adUnitId,
                AdsConst.AD_FORMAT.REWARDED,
                adRevenue,
                currency
            )
        }
    } catch (e: Throwable) {
        ExceptionUtils.recordException(e)
    }
}
