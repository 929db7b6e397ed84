package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getDrawableUriAsString
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasDrawableSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.EventBus
import app.util3.LinkPicker
import app.util3.Logger2

/**
 * Shows a static image banner with Glide, from an http address or a drawable name, filling the
 * parent.
 */
class AdsBannerCrossPromoHelperGlide(private val parentFrameAds: ViewGroup,
                                     private var data: BannerData,
                                     private val nextCrossPromo: () -> Unit,
                                     private val clickBannerListener: (String) -> Unit
) : CrossPromoBanner {

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperGlide"
    }

    /**
     * Each call adds a new ImageView to the parent and never removes earlier ones, so calling it
     * twice stacks two banners.
     */
    override suspend fun show() {
        withContext(Dispatchers.Main) {
            val adContainer = ImageView(parentFrameAds.context)
            adContainer.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            parentFrameAds.addView(adContainer, LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))

            adContainer.setOnClickListener {
                // The click work runs in the view's own scope, so it is dropped once that scope
                // ends.
                EventBus.coroutineScope(adContainer).launch {
                    // the click only counts while the view's lifecycle is resumed
                    if (EventBus.lifecycleOwner<ImageView>(adContainer).lifecycle.currentState == Lifecycle.State.RESUMED && isActive) {

                        // Order: track the click, mark the id as seen, then pass the target uri
                        // on.
                        TrackerUtils.crosspromo_click(data.id)

                        LinkPicker.getAllLinks()
                        LinkPicker.markIdSeen(data.id, adContainer.context)
                        clickBannerListener.invoke(data.uri)
                    }
                }
            }

                Logger2.logIf<Logger2.Debug, AdsBannerCrossPromoHelperGlide> { "BANNERDATA" }
            // A url that is neither http nor drawable loads nothing and never calls
            // nextCrossPromo, leaving an empty view.
            if(data.bannerUrl.hasHttpSign) {
                // The image is sized to the parent's current size; a parent not yet laid out
                // reports 0 by 0 here.
                Glide.with(parentFrameAds)
                    .load(data.bannerUrl)
                    .listener(requestListener)
                    .override(parentFrameAds.getWidth(), parentFrameAds.getHeight())
                    .centerInside()
                    .into(adContainer)
            } else if(data.bannerUrl.hasDrawableSign) {
                // A drawable name that does not resolve gives null, so nothing loads and no
                // fallback runs.
                adContainer.context.getDrawableUriAsString(data.bannerUrl)?.let { uri ->
                    Glide.with(parentFrameAds)
                        .load(uri)
                        .override(parentFrameAds.getWidth(), parentFrameAds.getHeight())
                        .centerInside()
                        .listener(requestListener)
                        .into(adContainer)
                }
            }
        }
    }
    /**
     * Loads from both the http and the drawable branch report here.
     */
    private val requestListener: RequestListener<Drawable?> = object : RequestListener<Drawable?> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable?>,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.logIf<Logger2.Debug, AdsBannerCrossPromoHelperGlide> { "onLoadFailed for banner: ${data.bannerUrl}" }
            // Moves on to the next cross-promo when this banner cannot be loaded.
            nextCrossPromo.invoke()
            // Returning false lets Glide carry on with its own failure handling for the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable?>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.logIf<Logger2.Debug, AdsBannerCrossPromoHelperGlide>() { "onResourceReady for banner: ${data.bannerUrl}" }
            // Returning false lets Glide put the image into the view itself.
            return false
        }
    }

}
