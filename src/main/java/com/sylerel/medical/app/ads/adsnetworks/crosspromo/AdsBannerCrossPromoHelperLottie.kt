/*
 * Shows one cross-promo banner as a looping Lottie animation in the given container, loaded from a
 * web address or a raw resource named in the banner data. show() attaches the view on the main
 * thread. It also wires a tap that records the click and passes data.uri to clickBannerListener,
 * and sets a failure listener that calls nextCrossPromo.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.animation.Animator
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getRawResIdAsString
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasRawSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lifecycle.EventBus
import app.ui.ViewUtils
import app.util3.LinkPicker

class AdsBannerCrossPromoHelperLottie(private val parentFrameAds: ViewGroup,
                                      private var data: BannerData,
                                      private val nextCrossPromo: () -> Unit,
                                      private val clickBannerListener: (String) -> Unit
                                     ) : CrossPromoBanner {

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperLottie"
    }


    override suspend fun show() {
        withContext(Dispatchers.Main) {
            val lottieAnimationView = LottieAnimationView(parentFrameAds.context)
            // A parent that has not been measured yet reports height 0, so a density-scaled 50 is
            // used instead. For example, height 0 gives ViewUtils.scaleByDensity(50), while height
            // 120 stays 120.
            lottieAnimationView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT,
                if(parentFrameAds.getHeight() == 0) ViewUtils.scaleByDensity(50) else parentFrameAds.getHeight())
            parentFrameAds.addView(lottieAnimationView, LinearLayout.LayoutParams(MATCH_PARENT,
                if(parentFrameAds.getHeight() == 0) ViewUtils.scaleByDensity(50) else parentFrameAds.getHeight()))

            lottieAnimationView.setOnClickListener {
                // Unlike the Glide banner, there is no explicit state check here;
                // launchWhenResumed runs the block once the scope's lifecycle is resumed.
                EventBus.coroutineScope(lottieAnimationView).launchWhenResumed {

                    TrackerUtils.crosspromo_click(data.id)
                    LinkPicker.allLinks
                    LinkPicker.markIdSeen(data.id, lottieAnimationView.context)
                    clickBannerListener.invoke(data.uri)
                }
            }

            // A failed load moves on to the next banner, and this is the only path to
            // nextCrossPromo in this class.
            lottieAnimationView.setFailureListener{nextCrossPromo.invoke()}

            var lotAnimListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            }

            lottieAnimationView.addAnimatorListener(lotAnimListener)
            // Once playing, the animation loops forever.
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE

            // Only http addresses and raw references are played; anything else leaves the view
            // blank.
            if(data.bannerUrl.hasHttpSign) {
                lottieAnimationView.setAnimationFromUrl(data.bannerUrl)
                lottieAnimationView.playAnimation()
            } else if(data.bannerUrl.hasRawSign) {
                lottieAnimationView.context.getRawResIdAsString(data.bannerUrl)?.let {
                    // The resolved string must hold a numeric resource id, because toInt throws
                    // NumberFormatException otherwise.
                    lottieAnimationView.setAnimation(it.toInt())
                    lottieAnimationView.playAnimation()
                }
            }
        }
    }
}
