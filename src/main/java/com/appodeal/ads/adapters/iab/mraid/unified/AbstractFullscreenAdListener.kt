/*
 * Forwards events from an MRAID fullscreen view to the unified fullscreen ad callback. Load, show,
 * expiry and close each map onto one callback method. Failures are first logged with printError
 * and then reported as a converted error. Browser opens go through openBrowser with a
 * BrowserOpenHandler that carries the callback, the clicktracker URL and the view's browser
 * callback, using the context given at construction.
 */
package com.appodeal.ads.adapters.iab.mraid.unified

import android.content.Context
import browser.BrowserCallback
import mraid.MraidFullscreenListener
import mraid.MraidFullscreenView
import errors.PlaybackError
import com.appodeal.ads.ShowError
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedFullscreenAdCallback

/**
 * Declared abstract; adCallback and adParams are handed to BaseMraidListener and read back from it
 * by the methods below.
 */
internal abstract class AbstractFullscreenAdListener(
    private val context: Context,
    adCallback: UnifiedFullscreenAdCallback,
    adParams: MraidAdParams
) : BaseMraidListener(adCallback, adParams), MraidFullscreenListener {

    override fun onLoaded(mraidFullscreenView: MraidFullscreenView) {
        adCallback.onAdLoaded()
    }

    override fun onShowFailed(mraidFullscreenView: MraidFullscreenView, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            onAdShowFailed(
                ShowError.NetworkShowError.ErrorOnCallback(
                    error.message,
                    error.code
                )
            )
        }
    }

    override fun onShown(mraidFullscreenView: MraidFullscreenView) {
        adCallback.onAdShown()
    }

    /**
     * Video playback requests are ignored, and no callback is made.
     */
    override fun onPlayVideo(mraidFullscreenView: MraidFullscreenView, url: String) {}

    override fun onExpired(mraidFullscreenView: MraidFullscreenView, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            onAdExpired()
        }
    }

    override fun onLoadFailed(mraidFullscreenView: MraidFullscreenView, error: PlaybackError) {
        adCallback.run {
            printError(error.message, error.code)
            // maps the error code to a loading error
            onAdLoadFailed(
                when (error.code) {
                    // Codes 0 and 6 both give InternalError, and any unlisted code, such as 4 or
                    // -1, falls through to NoFill.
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

    override fun onOpenBrowser(
        mraidFullscreenView: MraidFullscreenView,
        url: String,
        browserCallback: BrowserCallback
    ) {
        // Inside apply the bare url is the clicked link, because the parameter shadows the
        // receiver's member, so this.url reads adParams' own url; swapping them changes what
        // openBrowser receives.
        adParams.apply {
            openBrowser(
                context,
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

    override fun onClose(mraidFullscreenView: MraidFullscreenView) {
        adCallback.onAdClosed()
    }
}
