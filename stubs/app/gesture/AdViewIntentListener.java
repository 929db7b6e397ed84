package app.gesture;

import android.webkit.WebView;
import loading.PlaybackError;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Listener of an ad web controller. */
public interface AdViewIntentListener {
    void onChangeOrientationIntention(AdWebController controller, OrientationProperties orientation);

    void onCloseIntention(AdWebController controller);

    boolean onExpandIntention(AdWebController controller, WebView webView, OrientationProperties orientation, boolean useCustomClose);

    void onExpanded(AdWebController controller);

    void onMraidAdViewExpired(AdWebController controller, PlaybackError error);

    void onMraidAdViewLoadFailed(AdWebController controller, PlaybackError error);

    void onMraidAdViewPageLoaded(AdWebController controller, String url, WebView webView, boolean isDebug);

    void onMraidAdViewShowFailed(AdWebController controller, PlaybackError error);

    void onMraidAdViewShown(AdWebController controller);

    void onMraidLoadedIntention(AdWebController controller);

    void onOpenBrowserIntention(AdWebController controller, String url);

    void onPlayVideoIntention(AdWebController controller, String url);

    boolean onResizeIntention(AdWebController controller, WebView webView, ResizeProperties resizeProperties, ScreenMetrics screenMetrics);

    void onSyncCustomCloseIntention(AdWebController controller, boolean useCustomClose);
}
