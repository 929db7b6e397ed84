package app.gesture;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import app.adevents.AdViewEventListener;
import app.adstate.CacheControl;
import app.closeable.CloseableContainer;
import app.viewutil.BrowserController;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Loads and shows nothing. */
public class RichMediaView extends FrameLayout implements BrowserController {
    public ErrorState listener;
    public AdViewEventListener eventListener;
    public AdWebController webController;
    public CacheControl cacheControl;
    public boolean loadNotified;
    public CloseableContainer expandedContainer;
    public CloseableContainer resizedContainer;
    public app.viewutil.LayoutParams closeStyle;
    public Object closeTimerSettings;
    public boolean closeLocked;
    public boolean customCloseRequested;

    public RichMediaView(Context context) {
        super(context);
    }

    public Context findActivityContext() { return null; }

    public void applyOrientation(OrientationProperties orientation) {}

    public void handleCloseIntention() {}

    public void attachCloseControl(View view, boolean useCustomClose) {}

    public void setLoadingVisible(boolean visible) {}

    public void notifyLoaded() {}

    public void applyCustomClose(boolean useCustomClose) {}
}
