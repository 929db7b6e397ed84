/*
 * Filters a ModelAdapter's items and pushes the result back into its ItemList. performFiltering
 * keeps a snapshot of the full list while a query is active. A non-empty query yields the current
 * items, and an empty query restores the snapshot and drops it. publishResults assigns ids and
 * tells every cached extension about the new selection. It then replaces the items in place and
 * reports changed, inserted or removed ranges, offset by the adapter's global position.
 */
package app.adapter

import android.widget.Filter
import app.imagesearch.SelectionItemCallback

internal class ItemFilter(private val adapter: ModelAdapter) : Filter() {
    /**
     * Snapshot of the unfiltered list; non-null only while a non-empty query is in effect.
     */
    var cachedItems: ArrayList<SelectionItemCallback>? = null
    override fun performFiltering(sequence: CharSequence?): Filter.FilterResults {
        val results = Filter.FilterResults()
        // With no snapshot and an empty query, results keeps null values, so publishResults
        // returns without touching the list.
        if (cachedItems != null || (sequence != null && sequence.isNotEmpty())) {
            adapter.fastAdapter?.let { fastAdapter ->
                fastAdapter.extensionsCache.values.forEach { it.onSelectionCleared() }
            }
            // The snapshot is copied only on the first call after it was cleared, so later queries
            // keep the original full list.
            val originalList = cachedItems ?: ArrayList(adapter.itemList.items).apply { cachedItems = this }
            if (sequence != null && sequence.isNotEmpty()) {
                results.values = adapter.itemList.items
                results.count = adapter.itemList.items.size
            } else {
                results.values = originalList
                results.count = originalList.size
                // Dropping the snapshot here means the next non-empty query copies the list
                // afresh.
                cachedItems = null
            }
        }
        return results
    }

    override fun publishResults(s: CharSequence?, filterResults: Filter.FilterResults) {
        // Null values mean performFiltering skipped the work, so the displayed items stay as they
        // are.
        val values = filterResults.values ?: return
        val items = values as List<SelectionItemCallback>
        if (adapter.distributeIds) {
            adapter.idDistributor.assignIds(items)
        }
        adapter.fastAdapter?.let { fastAdapter ->
            fastAdapter.extensionsCache.values.forEach { it.onSelectionChanged(items) }
        }
        // Global index of this adapter's first item, used as the base of every range below; 0 when
        // no adapter is attached.
        val position = adapter.fastAdapter?.getGlobalPosition(adapter.position) ?: 0

        // replace the current items in place and report the changed ranges to the attached adapter
        val itemList = adapter.itemList
        val newSize = items.size
        val currentItems = itemList.items
        val oldSize = currentItems.size
        // When the result is the same list object, clearing it would empty the source before
        // addAll, so the copy is skipped.
        if (items !== currentItems) {
            if (currentItems.isNotEmpty()) {
                currentItems.clear()
            }
            currentItems.addAll(items)
        }
        // Range notifications go out only when the list is enabled and attached to an adapter.
        val notifier = if (itemList.enabled) itemList.fastAdapter else null
        if (notifier != null) {
            // Example at position 10: with 3 old and 5 new items, 10..12 are marked changed and 2
            // items are inserted at 13. With 5 old and 3 new, 10..12 are marked changed and 2 are
            // removed at 13.
            if (newSize > oldSize) {
                if (oldSize > 0) {
                    notifier.notifyAdapterItemRangeChanged(position, oldSize)
                }
                notifier.notifyAdapterItemRangeInserted(position + oldSize, newSize - oldSize)
            } else if (newSize > 0) {
                notifier.notifyAdapterItemRangeChanged(position, newSize)
                if (newSize < oldSize) {
                    notifier.notifyAdapterItemRangeRemoved(position + newSize, oldSize - newSize)
                }
            } else if (newSize == 0) {
                notifier.notifyAdapterItemRangeRemoved(position, oldSize)
            } else {
                notifier.notifyAdapterDataSetChanged()
            }
        }
    }
}
