/*
 * Passes an MRAID view's events on to a unified view-ad callback. Only expiry, load failure and
 * show failure are reported, each first logged with printError; expand, close, shown and
 * play-video do nothing here. The callback is held as a UnifiedAdCallback and cast to
 * UnifiedViewAdCallback at each report, so the one passed in must be of that type. Browser opens
 * use the view's own context.
 */
package com.appodeal.ads.adapters.iab.mraid.unified

import browser.BrowserCallback
import mraid.MraidView
import mraid.MraidViewListener
import errors.PlaybackError
import com.appodeal.ads.ShowError
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedViewAdCallback

internal abstract class AbstractViewAdListener(
    adCallback: UnifiedAdCallback,
    adParams: MraidAdParams
) : BaseMraidListener(adCallback, adParams), MraidViewListener {

    override fun onExpand(mraidView: MraidView) {
    }

    override fun onClose(mraidView: MraidView) {
    }

    override fun onExpired(mraidView: MraidView, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            (this as UnifiedViewAdCallback).onAdExpired()
        }
    }

    /**
     * The view may be null here, and it is not read.
     */
    override fun onLoadFailed(mraidView: MraidView?, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            // maps the error code to a loading error
            (this as UnifiedViewAdCallback).onAdLoadFailed(
                when (error.code) {
                    // Same table as the fullscreen listener: code 5 gives TimeoutError, and any
                    // unlisted code gives NoFill.
                    0 -> LoadingError.InternalError
                    1 -> LoadingError.ConnectionError
                    3 -> LoadingError.IncorrectCreative
                    2 -> LoadingError.IncorrectAdunit
                    5 -> LoadingError.TimeoutError
                    6 -> LoadingError.InternalError
                    else -> LoadingError.NoFill
                }
            )
        }
    }

    override fun onShowFailed(mraidView: MraidView, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            (this as UnifiedViewAdCallback).onAdShowFailed(
                ShowError.NetworkShowError.ErrorOnCallback(
                    error.message,
                    error.code
                )
            )
        }
    }

    override fun onShown(mraidView: MraidView) {
    }

    override fun onOpenBrowser(
        mraidView: MraidView,
        url: String,
        browserCallback: BrowserCallback
    ) {
        // As in the fullscreen listener, this.url is adParams' url while the bare url is the
        // clicked link.
        adParams.run {
            openBrowser(
                mraidView.context,
                url,
                this.url,
                browserConfig,
                BrowserOpenHandler(
                    adCallback = adCallback,
                    userClickUrl = clicktrackerUrl,
                    browserCallback = browserCallback
                )
            )
        }
    }

    override fun onPlayVideo(mraidView: MraidView, url: String) {

    }
}
