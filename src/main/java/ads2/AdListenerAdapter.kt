/*
 * Forwards AdMob AdListener events to one of five kinds of receivers, picked by the integer kind:
 * 0 casts target to BannerAdTarget, 1 to NativeAdHolder, 2 to UnifiedBannerCallback, 3 to
 * UnifiedMrecCallback, and 4 to BannerHolder. Each override first calls the AdListener superclass
 * handler, then casts target and calls the matching callback. The holder kinds report load
 * failures as a code and a message after removing the controller's adView from its container. The
 * unified kinds print the error and then report the error that UnifiedAdmobNetwork.mapError
 * builds. The cast happens on each event, so a target that does not match its kind fails only when
 * an event arrives.
 */
package ads2

import banners.BannerHolder
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import nativeads.NativeAdHolder

/**
 * The public constructor accepts any target with any kind, so the caller must pair them as listed
 * above; kinds 0, 1 and 4 have no typed constructor.
 */
class AdListenerAdapter(
    private val target: Any?,
    private val kind: Int
): AdListener() {

    /**
     * Fixes kind 2, so this callback only takes the kind 2 branches.
     */
    constructor(callback: UnifiedBannerCallback) : this(callback, 2)
    /**
     * Fixes kind 3 for the MREC callback.
     */
    constructor(callback: UnifiedMrecCallback) : this(callback, 3)

    /**
     * Only kinds 0, 1 and 4 forward a close; kinds 2 and 3 and any other value only call super.
     */
    override fun onAdClosed() {
        when (kind) {
            0 -> {
                super.onAdClosed()
                val holder = target as BannerAdTarget
                holder.callback.onAdClosed()
            }
            1 -> {
                super.onAdClosed()
                val holder = target as NativeAdHolder
                holder.callback.onAdClosed()
            }
            4 -> {
                super.onAdClosed()
                val holder = target as BannerHolder
                holder.callback.onAdClosed()
            }
            else -> super.onAdClosed()
        }
    }

    /**
     * Kinds 2 and 3 report an open to the unified callback as onAdClicked. The else branch takes
     * kind 4 and also any value outside 0 to 4, casting to BannerHolder.
     */
    override fun onAdOpened() {
        when (kind) {
            0 -> {
                super.onAdOpened()
                val holder = target as BannerAdTarget
                holder.callback.onAdOpened()
            }
            1 -> {
                super.onAdOpened()
                val holder = target as NativeAdHolder
                holder.callback.onAdOpened()
            }
            2 -> {
                super.onAdOpened()
                val cb = target as UnifiedBannerCallback
                cb.onAdClicked()
            }
            3 -> {
                super.onAdOpened()
                val cb = target as UnifiedMrecCallback
                cb.onAdClicked()
            }
            else -> {
                super.onAdOpened()
                val holder = target as BannerHolder
                holder.callback.onAdOpened()
            }
        }
    }

    /**
     * Each kind forwards a click; as in onAdOpened, any value outside 0 to 3 is cast to
     * BannerHolder.
     */
    override fun onAdClicked() {
        when (kind) {
            0 -> {
                super.onAdClicked()
                val holder = target as BannerAdTarget
                holder.callback.onAdClicked()
            }
            1 -> {
                super.onAdClicked()
                val holder = target as NativeAdHolder
                holder.callback.onAdClicked()
            }
            2 -> {
                super.onAdClicked()
                val cb = target as UnifiedBannerCallback
                cb.onAdClicked()
            }
            3 -> {
                super.onAdClicked()
                val cb = target as UnifiedMrecCallback
                cb.onAdClicked()
            }
            else -> {
                super.onAdClicked()
                val holder = target as BannerHolder
                holder.callback.onAdClicked()
            }
        }
    }

    /**
     * Kinds 2 and 3 get no load event from here; only the holder kinds 0, 1 and 4 are told.
     */
    override fun onAdLoaded() {
        when (kind) {
            0 -> {
                super.onAdLoaded()
                val holder = target as BannerAdTarget
                holder.callback.onAdLoaded()
            }
            1 -> {
                super.onAdLoaded()
                val holder = target as NativeAdHolder
                holder.callback.onAdLoaded()
            }
            4 -> {
                super.onAdLoaded()
                val holder = target as BannerHolder
                holder.callback.onAdLoaded()
            }
            else -> super.onAdLoaded()
        }
    }

    /**
     * Impressions follow the same split as onAdLoaded: the unified kinds only call super.
     */
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                super.onAdImpression()
                val holder = target as BannerAdTarget
                holder.callback.onAdImpression()
            }
            1 -> {
                super.onAdImpression()
                val holder = target as NativeAdHolder
                holder.callback.onAdImpression()
            }
            4 -> {
                super.onAdImpression()
                val holder = target as BannerHolder
                holder.callback.onAdImpression()
            }
            else -> super.onAdImpression()
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (kind) {
            0 -> {
                super.onAdFailedToLoad(error)
                val holder = target as BannerAdTarget
                val controller = holder.controller
                val container = controller.container
                // The failed view leaves its container before the callback runs. If the container
                // or adView is null, nothing is removed but the failure is still reported.
                if (container != null) {
                    val adView = controller.adView
                    if (adView != null) {
                        container.removeView(adView)
                    }
                }
                holder.callback.onAdFailedToLoad(error.code, error.message)
            }
            1 -> {
                super.onAdFailedToLoad(error)
                val holder = target as NativeAdHolder
                val controller = holder.controller
                val container = controller.container
                if (container != null) {
                    val adView = controller.adView
                    if (adView != null) {
                        container.removeView(adView)
                    }
                }
                holder.callback.onAdFailedToLoad(error.code, error.message)
            }
            2 -> {
                super.onAdFailedToLoad(error)
                val msg = error.message
                val code = error.code
                val cb = target as UnifiedBannerCallback
                // The raw message and code are printed first; the callback then gets the mapped
                // error, not the raw code.
                cb.printError(msg, code)
                cb.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
            }
            3 -> {
                super.onAdFailedToLoad(error)
                val msg = error.message
                val code = error.code
                val cb = target as UnifiedMrecCallback
                cb.printError(msg, code)
                cb.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
            }
            else -> {
                super.onAdFailedToLoad(error)
                val holder = target as BannerHolder
                val controller = holder.controller
                val container = controller.container
                if (container != null) {
                    val adView = controller.adView
                    if (adView != null) {
                        container.removeView(adView)
                    }
                }
                holder.callback.onAdFailedToLoad(error.code, error.message)
            }
        }
    }

}
