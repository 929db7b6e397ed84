package app.closeable;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. A frame with a close control; draws no control. */
public class CloseableContainer extends FrameLayout {
    public CloseableContainer(Context context) {
        super(context);
    }

    public void setCloseClickListener(Object listener) {}

    public void setCloseStyle(app.viewutil.LayoutParams style) {}

    public void applyCloseTimer(Object timerSettings, boolean start) {}
}
