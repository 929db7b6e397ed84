package app.gesture;

import app.viewutil.BrowserController;
import loading.PlaybackError;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public interface InterstitialListener {
    void onClose(InterstitialController interstitial);

    void onExpired(InterstitialController interstitial, PlaybackError error);

    void onLoadFailed(InterstitialController interstitial, PlaybackError error);

    void onLoaded(InterstitialController interstitial);

    void onOpenBrowser(InterstitialController interstitial, String url, BrowserController browserController);

    void onPlayVideo(InterstitialController interstitial, String url);

    void onShown(InterstitialController interstitial);
}
