/*
 * Builds a text cross-promotion banner inside a host container and then plays one randomly chosen
 * attention animation on that container. The banner's look comes from the remote config colors,
 * and its text is the banner data's HTML definition. Tapping the container reports a click, marks
 * the id as seen and passes the uri to the caller's listener. The close icon opens the premium
 * purchase screen instead. After the view is added, the host's view scope is reset and a new
 * coroutine records the impression, then runs the animation on the main thread.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import animation.AnimatorHolder
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import app.config.RemoteConfig
import premium.PremiumLauncher
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lifecycle.EventBus
import app.ui.ViewUtils
import app.util3.LinkPicker

/**
 * Implements CrossPromoBanner with a single suspend show() call; each call inflates and adds
 * another banner view to the same container.
 */
class AdsBannerCrossPromoHelperText : CrossPromoBanner {

    /**
     * Receives the inflated banner and is the target of every animation and of the click handler,
     * so the effects move the whole container rather than only the banner view.
     */
    private val adsContainer: ViewGroup
    /**
     * Supplies the id used for tracking and seen-marking, the uri passed on click, and the HTML
     * text.
     */
    private var data: BannerData
    /**
     * Called with the banner's uri when the container is tapped; opening the link is left to the
     * caller.
     */
    private val clickBannerListener: (String) -> Unit

    constructor(
        adsContainer: ViewGroup,
        data: BannerData,
        clickBannerListener: (String) -> Unit
    ) {
        this.adsContainer = adsContainer
        this.data = data
        this.clickBannerListener = clickBannerListener
    }

    override suspend fun show() {

        // show() may be called from any dispatcher, and inflating or touching views has to happen
        // on the main thread, so the whole body is switched to Main.
        withContext(Dispatchers.Main) {

            val context: Context = adsContainer.context

            val bannerView: View = LayoutInflater.from(context)
                .inflate(R.layout.banner_crosspromo_ads, adsContainer, false)

            // Background and text colors are read from the remote config at show time, so a config
            // change affects only banners shown after it.
            bannerView.setBackgroundColor(RemoteConfig.getInstance().crossPromoSettings.backgroundColor)

            val textView = bannerView.findViewById<TextView>(R.id.text_crosspromo)
            // Parses the definition as HTML, so markup such as bold or links becomes styled text
            // rather than literal tags.
            textView.text = Html.fromHtml(data.definition)
            textView.setTextColor(RemoteConfig.getInstance().crossPromoSettings.textColor)

            val btnClose = bannerView.findViewById<ImageView>(R.id.icon_close_ads)
            // The close icon does not remove the banner; it logs the event and launches the
            // premium purchase flow with the ads start-event string.
            btnClose.setOnClickListener {
                TrackerUtils.crosspromo_icon_close_ads_premium_bay()
                PremiumLauncher().openPremiumBay(R.string.BuyEventStartFromAds, bannerView.context)
            }

            // The listener is set on the container, not the inflated view, so a later show() on
            // the same container replaces it with the newest banner's data.
            adsContainer.setOnClickListener {
                TrackerUtils.crosspromo_click(data.id)
                LinkPicker.markIdSeen(data.id, adsContainer.context)
                clickBannerListener(data.uri)
            }

            // Before layout the container reports height 0, so the banner falls back to 50 dp
            // converted to pixels; otherwise it takes the container's current height.
            val params =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    if (adsContainer.height == 0) ViewUtils.dpToPx(50) else adsContainer.height
                )
            adsContainer.addView(bannerView, params)


            // Cancels the Job carried by the container's view scope, so a coroutine still running
            // there from an earlier show() stops before the new one starts.
            EventBus.viewScope(adsContainer).coroutineContext[Job]?.cancel()

            // The fresh Job() replaces the cancelled Job in the context, so the coroutine launched
            // below is not cancelled at birth; Dispatchers.Default replaces the scope's dispatcher
            // for the tracking call.
            val scope = EventBus.viewScope(adsContainer).coroutineContext + Job() + Dispatchers.Default

            EventBus.viewScope(adsContainer).launch(scope) {

                // The impression is recorded off the main thread before the animation is set up.
                TrackerUtils.crosspromo_show(data.id)

                withContext(Dispatchers.Main) {
                    val context = adsContainer.context

                    val animatorHolder: AnimatorHolder = AnimatorHolder(context)

                    // nextInt(10) yields 0 through 9, so values 1 to 9 pick their own branches and
                    // 0 falls to the else branch.
                    val random = Random()
                    val numBetween1And10 = random.nextInt(10)

                    // Pick one of several attention animations for the banner
                    val animatorSet: AnimatorSet = when (numBetween1And10) {
                        1 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "translationY", 0f, 0f, -30f, 0f, -15f, 0f, 0f)
                            )
                            set
                        }
                        2 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 1.1f, 1f),
                                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.1f, 1f)
                            )
                            set
                        }
                        3 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
                            )
                            set
                        }
                        4 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "rotation", 0f, 10f, -10f, 6f, -6f, 3f, -3f, 0f)
                            )
                            set
                        }
                        5 -> {
                            val set = AnimatorSet()
                            // Places the pivot at the horizontal center of the padded content, at
                            // its bottom edge; for width 400 with 20 px padding on each side, half
                            // is 180 and x is 200.
                            val half = (adsContainer.width - adsContainer.paddingLeft - adsContainer.paddingRight) / 2
                            val x = (adsContainer.paddingLeft + half).toFloat()
                            val y = (adsContainer.height - adsContainer.paddingBottom).toFloat()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "rotation", 12f, -12f, 3f, -3f, 0f),
                                ObjectAnimator.ofFloat(adsContainer, "pivotX", x, x, x, x, x),
                                ObjectAnimator.ofFloat(adsContainer, "pivotY", y, y, y, y, y)
                            )
                            set
                        }
                        6 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "alpha", 1f, 0f, 1f, 0f, 1f)
                            )
                            set
                        }
                        7 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "scaleX", 1f, 1.25f, 0.75f, 1.15f, 1f),
                                ObjectAnimator.ofFloat(adsContainer, "scaleY", 1f, 0.75f, 1.25f, 0.85f, 1f)
                            )
                            set
                        }
                        8 -> {
                            val set = AnimatorSet()
                            // Uses the same bottom-center pivot as case 5, here for a tilt around
                            // the X axis that starts at 55 degrees and settles to 0.
                            val half = (adsContainer.width - adsContainer.paddingLeft - adsContainer.paddingRight) / 2
                            val x = (adsContainer.paddingLeft + half).toFloat()
                            val y = (adsContainer.height - adsContainer.paddingBottom).toFloat()
                            set.playTogether(
                                ObjectAnimator.ofFloat(adsContainer, "pivotX", x, x, x, x, x),
                                ObjectAnimator.ofFloat(adsContainer, "pivotY", y, y, y, y, y),
                                ObjectAnimator.ofFloat(adsContainer, "rotationX", 55f, -30f, 15f, -15f, 0f)
                            )
                            set
                        }
                        9 -> {
                            val set = AnimatorSet()
                            set.playTogether(
                                ObjectAnimator.ofFloat(
                                    adsContainer, "scaleX",
                                    1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f
                                ),
                                ObjectAnimator.ofFloat(
                                    adsContainer, "scaleY",
                                    1f, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1f
                                ),
                                ObjectAnimator.ofFloat(
                                    adsContainer, "rotation",
                                    0f, -3f, -3f, 3f, -3f, 3f, -3f, 3f, -3f, 0f
                                )
                            )
                            set
                        }
                        else -> {
                            val set = AnimatorSet()
                            // one percent of the container width
                            val one = (adsContainer.width.toFloat() / 100.0).toFloat()
                            set.playTogether(
                                ObjectAnimator.ofFloat(
                                    adsContainer, "translationX",
                                    0f * one, -25f * one, 20f * one, -15f * one, 10f * one, -5f * one, 0f * one, 0f
                                ),
                                ObjectAnimator.ofFloat(adsContainer, "rotation", 0f, -5f, 3f, -3f, 2f, -1f, 0f)
                            )
                            set
                        }
                    }
                    animatorHolder.animatorSet = animatorSet

                    withContext(Dispatchers.Main) {
                        // The 1000 ms duration set on the AnimatorSet applies to each child
                        // animator, so all keyframes of the chosen effect fit into one second,
                        // eased by the accelerate interpolator.
                        animatorHolder.animatorSet.duration = 1000
                        animatorHolder.animatorSet.interpolator = AccelerateInterpolator()
                        animatorHolder.animatorSet.start()
                    }

                }
            }
        }
    }

    companion object {
        const val TAG = "AdsBannerCrossPromoHelperText"
    }

}
