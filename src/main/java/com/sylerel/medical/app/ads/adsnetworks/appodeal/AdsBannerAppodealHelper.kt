/*
 * Places an Appodeal banner view inside a host ViewGroup and reports banner events to analytics.
 * The init block stores the parent, gets the banner view for the parent's context, and
 * createBanner registers callbacks, hides a sponsored label, sizes the parent and attaches the
 * view. show() asks Appodeal to display the banner only when ads are not disabled and a banner is
 * loaded, and passes a failed display to nextAdsNetwork. destroy() detaches everything and clears
 * the parent, so parentFrameAds must not be read after it.
 */
package com.sylerel.medical.app.ads.adsnetworks.appodeal

import android.util.Log
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.appodeal.ads.BannerView
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.Utils
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.util3.Logger2
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class AdsBannerAppodealHelper(
    activity: Activity,
    _parentFrameAds: ViewGroup?,
    private val placementName: String,
    val nextAdsNetwork: (AdsConst.AdsFailedHandling) -> Unit
) : AdsBannerBaseHelper {
    /**
     * Set from the constructor argument in init; it is nulled in destroy.
     */
    private var _parentFrameAds: ViewGroup? = null


    private var adView: BannerView? = null

    /**
     * Throws if the parent is null, so the constructor needs a non-null parent for init to
     * complete.
     */
    private val parentFrameAds get() = _parentFrameAds!!


    companion object {
        private const val TAG = "AdsBannerAppodealHelper"
    }

    init {
        // Must run before the next line, which reads the parent's context.
        this._parentFrameAds = _parentFrameAds
        adView = Appodeal.getBannerView(parentFrameAds.context)
        Logger2.d(Log.DEBUG)
        createBanner(activity)
    }

    /**
     * Drops the view's children, listeners, tag and background and detaches it from its parent, so
     * the banner keeps no links to the host layout.
     */
    private fun FrameLayout.cleanUpFrameLayout() {
        removeAllViews()
        setOnClickListener(null)
        setOnTouchListener(null)
        tag = null
        (parent as? ViewGroup)?.removeView(this)
        background = null
    }

    private fun createBanner(activity: Activity) {
        Logger2.d(Log.DEBUG)
        // Banner height in pixels, used both for the layout params and for the parent's minimum
        // height.
        val adSize = Utils.getAdSize(activity).getHeightInPixels(activity)
        // Callbacks are set on the Appodeal singleton, so a later helper replaces them; destroy
        // clears them.
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerClicked() {
                Logger2.d(Log.DEBUG)
                TrackerUtils.ad_click_custom(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER
                )
            }

            override fun onBannerExpired() {
                Logger2.d(Log.DEBUG)
            }

            override fun onBannerFailedToLoad() {
                Logger2.d(Log.DEBUG)
                TrackerUtils.ad_failed_to_load(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER,
                    "no fill"
                )
            }

            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {
                Logger2.d(Log.DEBUG)

            }

            override fun onBannerShowFailed() {
                Logger2.d(Log.DEBUG)
                TrackerUtils.ad_show_failed(
                    AdsConst.NETWORKS.APPODEAL,
                    AdsConst.AD_FORMAT.BANNER, "unknown"
                )
            }

            override fun onBannerShown() {
                Logger2.d(Log.DEBUG)
            }
        })
        // The sponsored label is looked up in the parent's parent; INVISIBLE hides it but keeps
        // its space.
        val preNativeBanner = parentFrameAds.parent as? ViewGroup
        preNativeBanner?.findViewById<View>(R.id.sponsoredText)?.visibility = View.INVISIBLE

        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adSize)
        // Reserves the banner's height before anything is loaded.
        parentFrameAds.minimumHeight = adSize

        // An Android view may have only one parent, so the banner is removed from any earlier one
        // before addView.
        adView?.let { view ->
            view.parent?.let {
                (it as? ViewGroup)?.removeView(view)
            }
            parentFrameAds.addView(view, layoutParams)
        }
    }

    /**
     * The view is cleaned up before the parent is emptied and released; the callbacks are cleared
     * only if a view existed.
     */
    override fun destroy() {
        Logger2.d(Log.DEBUG)
        adView?.let {
            it.cleanUpFrameLayout()
            _parentFrameAds?.removeAllViews()
            _parentFrameAds = null
            Appodeal.setBannerCallbacks(null)
        }
        adView = null
    }

    override fun pause() {
        Logger2.d(Log.DEBUG)
    }

    /**
     * Removes the banner only from the given parent, not from any other.
     */
    override fun removeFromParent(parentFrameAds: ViewGroup) {
        adView?.let {
            parentFrameAds.removeView(it)
        }
    }

    override fun resume() {
        Logger2.d(Log.DEBUG)
        // Each resume asks the caller, through nextAdsNetwork, to recreate the banner.
        nextAdsNetwork.invoke(AdsConst.AdsFailedHandling.Recreate)
    }

    override suspend fun show(activity: Activity): Boolean {
        Logger2.d(Log.DEBUG)
        // Returns false without calling nextAdsNetwork when ads are disabled or no banner is
        // loaded; Retry is requested only when Appodeal.show itself returns false.
        return if (!PreferencesHelper.isAdsDisabled(activity) && Appodeal.isLoaded(Appodeal.BANNER)) {
            if (Appodeal.show(activity, Appodeal.BANNER_VIEW, placementName)) {
                true
            } else {
                nextAdsNetwork.invoke(AdsConst.AdsFailedHandling.Retry)
                false
            }
        } else {
            false
        }
    }

    override fun start() {
        Logger2.d(Log.DEBUG)
    }

    override fun stop() {
        Logger2.d(Log.DEBUG)
    }
}
