package app.gesture;

import app.viewutil.BrowserController;
import loading.PlaybackError;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Listener of an ad view. */
public interface ErrorState {
    void onClose(RichMediaView view);

    void onExpand(RichMediaView view);

    void onExpired(RichMediaView view, PlaybackError error);

    void onLoadFailed(RichMediaView view, PlaybackError error);

    void onLoaded(RichMediaView view);

    void onOpenBrowser(RichMediaView view, String url, BrowserController browserController);

    void onPlayVideo(RichMediaView view, String url);

    void onShowFailed(RichMediaView view, PlaybackError error);

    void onShown(RichMediaView view);
}
