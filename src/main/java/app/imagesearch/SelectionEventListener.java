/*
 * Callback contract for item-selection events (activation, click, long press, range selection,
 * selection change and clearing), plus saving and restoring state in a Bundle under a string id.
 */
package app.imagesearch;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public interface SelectionEventListener {
    public void onItemActivated(View view, ItemDetails item, SelectionItemCallback key);

    public void onItemClick(View view, int type, ItemDetails item, SelectionItemCallback key);

    public void onItemLongPress(View view, MotionEvent event, ItemDetails item, SelectionItemCallback key);

    public void onRangeSelected(int beginPosition, int endPosition);

    public void onSelectionChanged(List key);

    public void onSelectionCleared();

    public void restoreState(Bundle key, String id);

    public void saveState(Bundle key, String id);
}
