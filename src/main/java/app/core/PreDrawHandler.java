/*
 * A pre-draw listener whose behaviour is chosen by mode. Mode 0 schedules a delayed update, and
 * any other mode runs once to detach itself and pick the list layout from the adapter's ad
 * setting. Both branches return true, so the frame is still drawn.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;

import app.detail.actions.BaseItemListActivity;
import app.ui.list.CursorBinderAdapter;

public final class PreDrawHandler implements ViewTreeObserver.OnPreDrawListener{
    public final int mode;
    public final Object secondary;

    public PreDrawHandler(Object secondary,int mode){
        this.mode = mode;
        this.secondary = secondary;
    }

    @Override
    public boolean onPreDraw() {
        switch (mode) {
            case 0:
                DelayedUpdater updater = (DelayedUpdater)secondary;
                // While the pending flag stays set, later frames post nothing, so one waiting
                // runnable is never doubled.
                if (!updater.pending) {
                    updater.pending = true;
                    RunnableGuard.handler.postDelayed(updater.updateRunnable, 100L);
                }
                return true;
            case 1:
                default:
                View recyclerView = ((BaseItemListActivity)secondary).recyclerView;
                if (recyclerView != null) {
                    ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        // Removing itself before choosing a layout means this branch runs on a
                        // single frame only.
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                }
                CursorBinderAdapter adapter = ((BaseItemListActivity)secondary).adapter;
                if (adapter != null && adapter.adsEnabled) {
                    ((BaseItemListActivity)secondary).useGridLayout();
                } else {
                    ((BaseItemListActivity)secondary).useLinearLayout();
                }

                return true;
        }
    }
}
