/*
 * Creates an AdMob banner during construction and sizes it with Utils.getAdSize. It attaches the
 * banner to the given frame and reserves the banner's height there. Load failures are sorted into
 * Retry or Fatal and passed to the creation callback. show() builds a request with a "collapsible"
 * extra, starts the load and wires paid events into revenue tracking. The lifecycle methods
 * forward to the view, and destroy() detaches it and nulls it so later calls do nothing.
 */
package com.sylerel.medical.app.ads.adsnetworks.admob

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.util3.Logger2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.sylerel.medical.app.ads.AdsConst.AD_FORMAT
import com.sylerel.medical.app.ads.AdsConst.AdsFailedHandling
import com.sylerel.medical.app.ads.AdsConst.NETWORKS
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.Utils
import com.sylerel.medical.app.utils.ExceptionUtils.recordException
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class AdsBannerAdMobHelper(
    activity: Activity,
    private val parentFrameAds: ViewGroup,
    unitId: String,
    createEventShowCrossPromo: (AdsFailedHandling) -> Unit
) : AdsBannerBaseHelper {

    /**
     * Set once in init and cleared only by destroy(); every later method uses ?. so it does
     * nothing after destruction.
     */
    private var adView: AdView? = null

    init {
        val adView = AdView(activity.applicationContext)
        this.adView = adView
        val adSize = Utils.getAdSize(activity)
        adView.setAdSize(adSize)
        // The same pixel height sets both the layout params height and the frame's minimum height,
        // so the slot keeps its size before any ad arrives.
        val heightInPixels = adSize.getHeightInPixels(activity)
        adView.adUnitId = unitId
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                TrackerUtils.ad_click_custom(NETWORKS.ADMOB, AD_FORMAT.BANNER)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Logger2.d(TAG) { "onAdFailedToLoad: " + adError.code + "." }
                TrackerUtils.ad_failed_to_load(NETWORKS.ADMOB, AD_FORMAT.BANNER, adError.code.toString())

                // Decide whether the caller may retry or should give up
                val handleResult = when (adError.code) {
                    AdRequest.ERROR_CODE_INTERNAL_ERROR -> {
                        Logger2.d(TAG) { "ERROR_CODE_INTERNAL_ERROR" }
                        AdsFailedHandling.Retry
                    }

                    AdRequest.ERROR_CODE_INVALID_REQUEST -> {
                        Logger2.d(TAG) { "ERROR_CODE_INVALID_REQUEST" }
                        AdsFailedHandling.Fatal
                    }

                    AdRequest.ERROR_CODE_NETWORK_ERROR -> {
                        Logger2.d(TAG) { "ERROR_CODE_NETWORK_ERROR" }
                        AdsFailedHandling.Retry
                    }

                    // Code 9 is grouped with no-fill and gets the same Retry decision.
                    AdRequest.ERROR_CODE_NO_FILL, 9 -> {
                        Logger2.d(TAG) { "ERROR_CODE_NO_FILL" }
                        AdsFailedHandling.Retry
                    }

                    else -> {
                        Logger2.e(TAG) { "Unhandled error code: $adError." }
                        AdsFailedHandling.Fatal
                    }
                }
                // Called once for each failed load. The caller receives only the Retry/Fatal
                // decision, not the raw error code.
                createEventShowCrossPromo(handleResult)
            }

            override fun onAdImpression() {
                TrackerUtils.ad_impression_custom(NETWORKS.ADMOB, AD_FORMAT.BANNER)
            }

            override fun onAdLoaded() {
                Logger2.i(TAG) {
                    if (adView.isCollapsible) {
                        "onAdLoaded. collapsed = yes"
                    } else {
                        "onAdLoaded. collapsed = no"
                    }
                }
            }
        }
        // The sponsoredText view is looked up in the frame's grandparent. If the frame has no
        // ViewGroup parent or the id is missing, nothing is hidden.
        val parent = parentFrameAds.parent
        val parentParent = if (parent is ViewGroup) parent else null
        parentParent?.findViewById<android.view.View>(R.id.sponsoredText)?.visibility = android.view.View.INVISIBLE

        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels)
        parentFrameAds.minimumHeight = heightInPixels
        adView.let { adView ->
            if (adView.parent != null) {
                val parent = adView.parent
                val parentView = if (parent is ViewGroup) parent else null
                parentView?.removeView(adView)
            }
            parentFrameAds.addView(adView, params)
        }
    }

    override fun stop() {
        // nothing to do
    }

    override fun start() {
        // nothing to do
    }

    override fun destroy() {
        adView?.let {
            // This clears every child of the frame, not only this banner.
            parentFrameAds.removeAllViews()
            // Empty listeners replace the real ones before destroy, so late callbacks neither
            // track events nor invoke the creation callback.
            it.adListener = object : AdListener() {}
            it.onPaidEventListener = OnPaidEventListener { }
            it.destroy()
        }
        adView = null
    }

    override fun pause() {
        adView?.pause()
    }

    /**
     * Removes the banner from the frame passed in, which shadows the constructor's frame.
     */
    override fun removeFromParent(parentFrameAds: ViewGroup) {
        adView?.let {
            parentFrameAds.removeView(it)
        }
    }

    override fun resume() {
        adView?.resume()
    }

    /**
     * Always returns true, even when the view was already destroyed. The load result comes later
     * through the AdListener.
     */
    override suspend fun show(activity: Activity): Boolean {
        val builder = AdRequest.Builder()
        val extras = Bundle()
        extras.putString("collapsible", "bottom")
        val adRequest = builder
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        adView?.let {
            it.loadAd(adRequest)
            // A new paid-event listener is installed on every call, replacing the previous one.
            it.onPaidEventListener = OnPaidEventListener { value ->
                onPaidEvent(it, value)
            }
        }
        return true
    }

    companion object {
        private const val TAG = "AdsBannerAdMobHelper"

        /**
         * Converts micros to currency units, so 2500 micros gives 0.0025. Tracking is skipped when
         * no loaded adapter info exists. Any throwable is logged and recorded, never rethrown.
         */
        fun onPaidEvent(it: AdView, value: AdValue) {
            try {
                val valueMicros = value.valueMicros
                val revenue = valueMicros / 1000000.0
                val currencyCode = value.currencyCode
                val unitId = it.adUnitId

                val info = it.responseInfo?.loadedAdapterResponseInfo
                if (info != null) {
                    val adSourceName = info.adSourceName
                    TrackerUtils.ad_impression_custom_revenue(NETWORKS.ADMOB, adSourceName, unitId, AD_FORMAT.BANNER, revenue, currencyCode)
                }
            } catch (e: Throwable) {
                Logger2.logError(TAG, e) {
                    "OnPaidEventListener"
                }
                recordException(e)
            }
        }
    }
}
