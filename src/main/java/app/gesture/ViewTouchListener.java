/*
 * Touch listener serving two hosts chosen by mode: mode 0 feeds every event to a TouchHostView's
 * gesture detector, while other modes record pressed views in a PlayerSession. In both, down or up
 * events make the touched view request focus.
 */
package app.gesture;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.player.PlayerSession;

public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * Any value other than 0 takes the PlayerSession branch.
     */
    public final int mode;
    public final ViewGroup group;

    public ViewTouchListener(ViewGroup group, int mode) {
        this.mode = mode;
        this.group = group;
    }

    // On down/up events, gives the touched view focus; never consumes the event.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                ((TouchHostView) this.group).gestureDetector.onTouchEvent(event);
                int action = event.getAction();
                // Actions 0 and 1 are MotionEvent ACTION_DOWN and ACTION_UP.
                if (action == 0 || action == 1) {
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                }
                return false;
            default:
                int action2 = event.getAction();
                if (action2 == 0 || action2 == 1) {
                    ((PlayerSession) this.group).pressedViews.add(view);
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                }
                return false;
        }
    }
}
