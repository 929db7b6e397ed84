/*
 * Extends SelectionItemBase with a type value and hooks for binding a RecyclerView holder with
 * payloads and for recycling it.
 */
package app.imagesearch;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface SelectionItemCallback extends SelectionItemBase {
    int getType();
    void onBindWithPayloads(RecyclerView.ViewHolder holder, List payloads);
    void onViewRecycled(RecyclerView.ViewHolder holder);
}
