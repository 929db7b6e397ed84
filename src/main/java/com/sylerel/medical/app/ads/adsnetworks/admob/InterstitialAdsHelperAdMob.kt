/*
 * Keeps one AdMob interstitial preloaded for a single ad unit and shows it on request.
 * Construction starts a load tagged with keywords. The load callback either stores the ad, which
 * is what isReady() checks, or passes the error code to a backoff retry that posts a new load on
 * the main looper. show() attaches content and paid-event listeners, and dismissal or a failure to
 * show drops the ad, resumes the caller and starts the next load. retryAttempt is shared by all
 * retry paths and is reset to zero only by a successful load.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import app.util3.Logger2
import utils.MainThread
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.lang.ref.WeakReference
import kotlin.math.pow

class InterstitialAdsHelperAdMob(context: Context, private val adUnitId: String) :
    InterstitialAdsHelper {

    // ====================== Поля ======================

    private var interstitialAds: InterstitialAd? = null

    /**
     * Counts consecutive failed loads since the last success. It drives both the backoff exponent
     * and the attempt cap, and it is written from load callbacks and from retry scheduling.
     */
    @Volatile
    private var retryAttempt: Int = 0

    // ====================== Инициализация ======================

    init {
        // Loading starts at construction, so the first ad can be ready before any show() call.
        requestNewInterstitial(context)
    }

    // ====================== Загрузка рекламы ======================

    private fun requestNewInterstitial(context: Context) {
        val builder = AdRequest.Builder()
        val adsKeywords = context.resources.getString(R.string.adsKeywords)
        // Keywords are comma-separated. Trailing empty entries are dropped, so "a,b," gives [a,
        // b], but an empty entry between two commas is kept and added.
        val adsKeywordsList = adsKeywords.split(",".toRegex()).dropLastWhile { it.isEmpty() }

        val keywordsArray = Array(adsKeywordsList.size) {
            adsKeywordsList[it]
        }

        for (keyword in keywordsArray) {
            builder.addKeyword(keyword)
        }

        val request = builder.build()
        // The held ad is detached and dropped before each new load, so isReady() returns false
        // until onAdLoaded stores the replacement.
        clearInternalAd()
        MainThread.getInstance().runOnMain(Runnable {
            loadInterstitialAd(context, this@InterstitialAdsHelperAdMob, request)
        })
    }

    private fun clearInternalAd() {
        // Listeners are nulled before the reference is dropped, so a released ad no longer calls
        // back into this helper or into the caller's lambda.
        this.interstitialAds?.apply {
            this.fullScreenContentCallback = null
            this.onPaidEventListener = null
        }
        this.interstitialAds = null
    }

    // ====================== Повтор загрузки ======================

    private fun handleAdLoadError(context: Context, errorCode: Int) {
        when (errorCode) {
            // Internal and network errors retry with no cap. The delay is computed from
            // retryAttempt before scheduleRetry increments it, so the first retry waits 6000 ms.
            AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                Logger2.d(TAG) {
                    "InterstitialAd Retrying due to network error. Current backoff: ${
                        getBackoffTime(
                            5_000
                        )
                    } ms"
                }
                // -1: keep retrying without an attempt limit
                scheduleRetry(
                    context = context,
                    delayMillis = getBackoffTime(5_000),
                    typeRetry = -1
                )
            }

            // No-fill errors use the same backoff, but they are subject to the attempt limit in
            // scheduleRetry.
            AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> {
                Logger2.d(TAG) {
                    "InterstitialAd Retrying due to no fill. Current backoff: ${
                        getBackoffTime(
                            5_000
                        )
                    } ms"
                }
                scheduleRetry(
                    context = context,
                    delayMillis = getBackoffTime(5_000),
                    typeRetry = 5
                )
            }

            else -> {
                Logger2.e(TAG) { "Unhandled error code: $errorCode." }
                // Any other code stops here: the ad is cleared and this path schedules no further
                // load.
                stopRetry()
            }
        }
    }

    private fun getBackoffTime(initialDelay: Long): Long {
        // The delay is 2^retryAttempt seconds plus initialDelay, capped at one minute: attempt 0
        // gives 1000+5000=6000 ms, attempt 3 gives 13000 ms, and attempt 6 gives 69000 ms, which
        // is cut to 60000 ms.
        return (2.0.pow(retryAttempt) * 1000 + initialDelay).toLong().coerceAtMost(60_000)
    }

    private fun scheduleRetry(context: Context, delayMillis: Long, typeRetry: Int) {
        // The counter is bumped before the check, so capped retries are posted only while the new
        // value is 1 through 4. Counting from zero, that is at most four retries, and because the
        // counter is shared, network-error retries in between use up the same count.
        retryAttempt++
        if (typeRetry == -1 || retryAttempt < 5) {
            Handler(Looper.getMainLooper()).postDelayed(
                { requestNewInterstitial(context) },
                delayMillis
            )
        }
    }

    private fun stopRetry() {
        clearInternalAd()
    }

    // ====================== Управление рекламой ======================

    override fun isReady(): Boolean {
        return interstitialAds != null
    }

    override fun show(weakActivity: WeakReference<Activity>, afterFullscreenShow: () -> Unit): Boolean {
        // Returns false without showing when no ad is loaded. It returns true only once the ad's
        // show has been called on a live activity.
        if (!isReady()) {
            return false
        }

        // The callbacks are built per call, so they close over this call's afterFullscreenShow.
        val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                Logger2.d(TAG) { "Ad was clickedCustom." }
                TrackerUtils.ad_click_custom(
                    adsNetwork = AdsConst.NETWORKS.ADMOB,
                    adFormat = AdsConst.AD_FORMAT.INTERSTITIAL,
                )
            }

            override fun onAdDismissedFullScreenContent() {
                Logger2.d(
                    TAG,
                    "interstitialAds is DISMISSED.."
                )
                // Dismissal drops the shown ad, lets the caller continue, then preloads the next
                // ad. The application context is used because the activity may already be gone.
                clearInternalAd()

                afterFullscreenShow.invoke()
                requestNewInterstitial(MyApplication.appContext)
            }

            // After a failure to show, the ad is dropped, the caller is resumed and a new load is
            // requested, so isReady() stays false until that load completes.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Logger2.d(
                    TAG
                ) { "Ad failed to show full screen content: $adError " }
                clearInternalAd()

                afterFullscreenShow.invoke()
                requestNewInterstitial(MyApplication.appContext)
                TrackerUtils.ad_show_failed(
                    adsNetwork = AdsConst.NETWORKS.ADMOB,
                    adFormat = AdsConst.AD_FORMAT.INTERSTITIAL,
                    reason = adError.message
                )
            }

            override fun onAdImpression() {
                Logger2.d(
                    TAG,
                    "interstitialAds is AdImpression.."
                )
                TrackerUtils.ad_impression_custom(
                    adsNetwork = AdsConst.NETWORKS.ADMOB,
                    adFormat = AdsConst.AD_FORMAT.INTERSTITIAL,
                )
            }

            override fun onAdShowedFullScreenContent() {
                Logger2.d(
                    TAG,
                    "interstitialAds is SHOWING"
                )
            }
        }

        interstitialAds?.apply {
            this.fullScreenContentCallback = fullScreenContentCallback
            // Paid events go to reportPaidEvent with this InterstitialAd as receiver, which gives
            // it access to the ad's unit id and response info.
            onPaidEventListener = OnPaidEventListener { value ->
                reportPaidEvent(value)
            }

            // If the activity was reclaimed, nothing is shown and false is returned. The listeners
            // stay attached and the ad is kept, so isReady() stays true.
            weakActivity.get()?.let { activity ->
                this.show(activity)
                return true
            }
        }
        return false
    }

    /**
     * Swaps in empty listeners rather than nulling them. The ad itself is kept, so isReady() is
     * unchanged.
     */
    override fun cleanup() {
        this.interstitialAds?.apply {
            this.fullScreenContentCallback = object : FullScreenContentCallback() {}
            this.onPaidEventListener = OnPaidEventListener { }
        }
    }

    // ====================== Статические методы ======================

    companion object {

        private const val TAG = "InterstAdsHelperAdMob"

        private fun loadInterstitialAd(
            context: Context,
            adsHelperAdMob: InterstitialAdsHelperAdMob,
            request: AdRequest
        ) {
            // The load callback reaches the helper only through the passed reference and writes
            // its result back into that helper's fields.
            InterstitialAd.load(
                context,
                adsHelperAdMob.adUnitId,
                request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Handle the error
                        Logger2.i(TAG) { "interstitialAds onAdFailedToLoad: ${loadAdError.message}" }
                        adsHelperAdMob.interstitialAds = null

                        TrackerUtils.ad_failed_to_load(
                            adsNetwork = AdsConst.NETWORKS.ADMOB,
                            adFormat = AdsConst.AD_FORMAT.INTERSTITIAL,
                            reason = loadAdError.code.toString()
                        )
                        // The raw error code selects the retry policy in handleAdLoadError.
                        adsHelperAdMob.handleAdLoadError(context, loadAdError.code)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        Logger2.i(TAG, "interstitialAds onAdLoaded.")
                        // Success resets the backoff, so later failures start again at 6000 ms.
                        adsHelperAdMob.retryAttempt = 0
                        adsHelperAdMob.interstitialAds = interstitialAd

                    }
                })
        }

        private fun recordException(e: Throwable) {
            try {
                // A failure inside Crashlytics itself is only logged, so reporting never throws
                // back into the paid-event listener.
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e1: Throwable) {
                Logger2.e("ExceptionUtils", e1) { "Failed to record exception: $e" }
            }
        }

        internal fun InterstitialAd.reportPaidEvent(adValue: AdValue) {
            try {
                val micros = adValue.valueMicros
                // valueMicros is in millionths of a currency unit: 1_500_000 micros gives 1.5, in
                // the unit named by currencyCode.
                val revenueUsd = micros / 1_000_000.0
                val currencyCode = adValue.currencyCode

                // Информация об источнике
                val adUnitId = this.adUnitId
                val loadedAdapterResponseInfo = this.getResponseInfo().loadedAdapterResponseInfo
                // Revenue is reported only when the response names the adapter that served the ad;
                // otherwise the event is dropped without logging.
                if (loadedAdapterResponseInfo != null) {
                    TrackerUtils.ad_impression_custom_revenue(
                        AdsConst.NETWORKS.ADMOB,
                        loadedAdapterResponseInfo.adSourceName,
                        adUnitId,
                        AdsConst.AD_FORMAT.INTERSTITIAL,
                        revenueUsd,
                        currencyCode,
                    )
                }
            } catch (e: Throwable) {
                // Any error while reading or reporting the value is passed to recordException and
                // is not rethrown.
                recordException(e)
            }
        }
    }
}
