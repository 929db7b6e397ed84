package app.gesture;

import android.content.Context;
import android.view.View;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Finds nothing. */
public final class ParentFinder {
    public static View findContainer(Context context, View view) { return null; }
}
