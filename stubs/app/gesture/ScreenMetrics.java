package app.gesture;

import android.graphics.Rect;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public class ScreenMetrics {
    public final Rect containerRect = new Rect();
}
