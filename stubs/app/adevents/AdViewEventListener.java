package app.adevents;

import android.webkit.WebView;
import loading.PlaybackError;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public interface AdViewEventListener {
    void onError(PlaybackError error);

    void onAdViewReady(WebView webView);

    void onAdShown();

    void onAdClicked();
}
