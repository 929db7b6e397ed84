/*
 * Tracks whether a view is shown and schedules a short delayed task when it becomes visible. The
 * constructor registers a global layout listener and records the view's current state right away.
 */
package app.core;

import app.gesture.DispatchTask;
import app.gesture.TrackedView;
import feedback2.MultiListener;

public final class ViewVisibilityWatcher {

    public final TrackedView view;
    public final MultiListener listener;

    public boolean shown = false;
    public float threshold = 0;
    public long delayMillis = 0;
    public long lastShownAt = 0;

    public final IdleState layoutListener = new IdleState(this,0);
    public final DispatchTask updateTask = new DispatchTask(this, 5);

    public ViewVisibilityWatcher(TrackedView view, MultiListener listener) {
        this.view = view;
        this.listener = listener;

        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        updateVisibility();
    }

    public void updateVisibility() {
        boolean nowShown = view.isShown();
        // Only a change in isShown does anything, so repeated layout passes with the same
        // visibility are ignored.
        if (shown == nowShown) {
            return;
        }
        shown = nowShown;

        if (shown) {
            // With the default delayMillis of 0, nothing is posted. Once it is set, a task is
            // posted 16 ms later while lastShownAt is below it.
            if(delayMillis!=0 && lastShownAt < delayMillis && view.isShown() && delayMillis!=0){
                view.postDelayed(updateTask,16L);
            }

        } else {
            // Hiding the view cancels any update still waiting.
            view.removeCallbacks(updateTask);
        }
    }
}
