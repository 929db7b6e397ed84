/*
 * Fills a container, supplied at construction, with a self-promotion banner. On the main thread it
 * adds a full-width ImageView and makes a tap open the premium purchase screen. It then shows one
 * randomly chosen premium image. Nothing here removes earlier views, so each call to show adds
 * another banner to the container.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import app.ui.ViewUtils
import premium.PremiumLauncher
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

import java.util.Date
import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsBannerCrossPromoHelperDefault(
    val parentFrameAds: ViewGroup
): CrossPromoBanner {

    @Suppress("unused")
    companion object {

        const val TAG = "AdsBannerCrossPromoHelperDefault"
    }

    override suspend fun show() {
        // Creating views and calling addView must happen on the main thread, so the whole body
        // switches to Dispatchers.Main whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            val bannerRoot = ImageView(parentFrameAds.context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (parentFrameAds.height == 0) ViewUtils.scaleByDensity(50) else parentFrameAds.height
                )
            }
            parentFrameAds.addView(
                bannerRoot
                , LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (parentFrameAds.height == 0) ViewUtils.scaleByDensity(50) else parentFrameAds.height
                )
            )


            // A tap records a tracking event first and then opens the premium purchase flow with
            // the container's context.
            bannerRoot.setOnClickListener {
                TrackerUtils.crosspromo_banner_close_ads_premium_bay()
                val context = parentFrameAds.context
                PremiumLauncher().openPremiumBay(R.string.BuyEventStartFromAds, context)
            }

            // Pick one of four premium banner images at random
            val random = Random(Date().time)
            when(random.nextInt(4)) {
                0 ->
                    bannerRoot.setImageResource(R.drawable.banner_premium_0)
                1 ->
                    bannerRoot.setImageResource(R.drawable.banner_premium_1)
                2 ->
                    bannerRoot.setImageResource(R.drawable.banner_premium_2)
                else ->
                    bannerRoot.setImageResource(R.drawable.banner_premium_3)
            }
        }
    }
}
