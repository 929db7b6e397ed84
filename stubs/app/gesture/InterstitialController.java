package app.gesture;

import java.util.concurrent.atomic.AtomicBoolean;
import loading.PlaybackError;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Shows nothing. */
public class InterstitialController {
    public InterstitialListener listener;
    public boolean closed;
    public boolean loaded;
    public boolean failed;
    public boolean destroyOnClose;
    public final AtomicBoolean shown = new AtomicBoolean();

    public static void releaseView(InterstitialController interstitial) {}

    public void destroy() {}

    public void handleShowFailed(PlaybackError error) {}
}
