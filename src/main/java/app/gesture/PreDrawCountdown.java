/*
 * Counts down a counter shared through the holder's target, one decrement per listening view; each
 * listener removes itself on first pre-draw so its view counts once.
 */
package app.gesture;

import android.view.View;
import android.view.ViewTreeObserver;

import app.util.CountdownHolder;

public final class PreDrawCountdown implements ViewTreeObserver.OnPreDrawListener {
    public final DispatchTask holder;
    public final View view;

    public PreDrawCountdown(DispatchTask holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    // Fires once per view; the pending callback runs when the last view is about to draw.
    @Override
    public final boolean onPreDraw() {
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        CountdownHolder countdown = (CountdownHolder) this.holder.target;
        // Only the decrement that lands exactly on zero fires; with remaining at 3, the third
        // view's pre-draw runs the callback.
        if (--countdown.remaining == 0) {
            PendingAdPair pending = (PendingAdPair) countdown.callback;
            if (pending != null) {
                pending.run();
                countdown.callback = null;
            }
        }
        // Returning true lets this draw pass proceed.
        return true;
    }
}
