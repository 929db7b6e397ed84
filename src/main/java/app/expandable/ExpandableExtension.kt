/*
 * Expands a DrawerEntry by inserting its sub items right after it in a flat adapter list, and
 * collapses it by removing them. Clicks toggle a row through ToggleExpandLambda; selection changes
 * and clearing collapse every row. collapse resets the shared TextHolder in expandState, visits
 * the tree under the position and then removes that many rows. restoreState writes expanded
 * identifiers to a Bundle, and saveState reads them back and re-expands the matching rows.
 */
package app.expandable

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.collection.ArraySet
import app.adapter.ModelAdapter
import app.ads.EventBus
import app.core.StringUtils
import app.drawer.DrawerEntry
import app.imagesearch.ItemDetails
import app.imagesearch.SelectionEventListener
import app.imagesearch.SelectionItemCallback
import app.imagesearch.SelectionItemHolder
import app.imagesearch.SparseArrayUtils
import app.registry.FactoryRegistry
import kotlin.math.min

class ExpandableExtension(
    val fastAdapter: ItemDetails
) : SelectionEventListener {

    val enabled: Boolean

    val expandState: TextHolder

    override fun onSelectionChanged(items: List<*>) {
        collapseAll()
    }

    override fun onItemActivated(v: View, fastAdapter: ItemDetails, item: SelectionItemCallback) {}

    override fun saveState(bundle: Bundle, prefix: String) {
        // Without an array under the prefixed key nothing happens. The bound grows after each
        // expand so that inserted sub items are visited too: 3 rows with row 0 expanding into 2
        // subs raise it to 5.
        val expandedIds = bundle.getLongArray("bundle_expanded$prefix") ?: return
        val total = fastAdapter.itemCount
        val root = fastAdapter
        var position = 0
        var startCount = total
        while (position < startCount) {
            val e = root.getItem(position)
            val id = if (e != null) (e as DrawerEntry).identifier else null
            if (id != null && id in expandedIds) {
                expand(position, false)
                // expanding changes the number of items
                startCount = root.itemCount
            }
            position++
        }
    }

    override fun onRangeSelected(startPosition: Int, itemCount: Int) {
        // Each flagged row in the range is collapsed without a change notification.
        val end = startPosition + itemCount
        for (i in startPosition until end) {
            if (EventBus.isFlagSet(fastAdapter.getItem(i))) collapse(i, false)
        }
    }

    override fun onItemLongPress(
        v: View,
        event: MotionEvent,
        fastAdapter: ItemDetails,
        item: SelectionItemCallback
    ) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun restoreState(bundle: Bundle?, prefix: String) {
        bundle ?: return
        // Stores the identifiers of non-null, flagged rows under bundle_expanded joined with
        // prefix.
        bundle.putLongArray(
            StringUtils.append("bundle_expanded", prefix),
            ((0 until fastAdapter.itemCount).asSequence()
                .mapNotNull(AdInfoLambda(this, 0))
                .filter(ExpandableSelectorLambda.IS_EXPANDABLE as (Any) -> Boolean)
                .map(ExpandableSelectorLambda.ID_OF)
                .toList() as Collection<Long>)
                .toLongArray(),
        )
    }

    override fun onItemClick(
        v: View,
        position: Int,
        fastAdapter: ItemDetails,
        item: SelectionItemCallback
    ) {
        // The position travels as the lambda's kind; items that are not a SelectionItemHolder are
        // ignored.
        val json = ToggleExpandLambda(this, position)
        when (item) {
            is SelectionItemHolder -> json.invoke(item)
        }
    }

    override fun onSelectionCleared() {
        collapseAll()
    }

    fun collapseAll() {
        val adapter = fastAdapter
        val expanded = (0 until adapter.itemCount)
            .filter { EventBus.isFlagSet(adapter.getItem(it)) }
            .toIntArray()
        // walk from the last expanded position back to the first
        for (index in expanded.indices.reversed()) {
            // Starting from the end keeps the earlier collected positions valid, because each
            // collapse removes rows only after its own position.
            collapse(expanded[index], false)
        }
    }

    fun collapse(position: Int, notify: Boolean) {
        val adapter = fastAdapter
        val adapter1 = adapter.adapterAt(position) as? ModelAdapter
        if (adapter1 != null) {
            val skipped = position + 1
            expandState.run {
                // count the nested items that will be removed
                count = 0
                (lastTry as ArraySet<*>).clear()
                // visit runs TextHolder.matches on the tree at position, and each expanded entry
                // it finds adds its sub item count.
                adapter.visit(this, position, true)
                val toRemove = count
                val parentAdapter = adapter1.fastAdapter
                // A parent adapter's offset key turns the global position into an index in this
                // adapter's list; it is 0 when there is no parent or the parent is empty.
                val parentCount =
                    if (parentAdapter != null && parentAdapter.itemCount != 0) {
                        val offsets = parentAdapter.adapterOffsets
                        offsets.keyAt(SparseArrayUtils.indexFor(offsets, skipped))
                    } else 0
                val list = adapter1.itemList
                val items = list.items
                // The number of removed rows is capped at the rows left: position 4, offset 0, 10
                // items and a count of 8 remove min(8, 5) = 5 rows, all at index 5.
                val size = min(toRemove, items.size - skipped + parentCount)
                var i = 0
                while (i < size) {
                    items.removeAt(skipped - parentCount)
                    i += 1
                }
                val notifier = if (list.enabled) list.fastAdapter else null
                notifier?.notifyAdapterItemRangeRemoved(skipped, size)
            }
        }
        if (notify) adapter.notifyItemChanged(position, "fa_PAYLOAD_COLLAPSE")

    }

    fun expand(position: Int, notify: Boolean) {
        val adapter = fastAdapter
        val entry = adapter.getItem(position)
        if (entry !is SelectionItemHolder) return
        val de = entry as DrawerEntry
        if (de.expanded) return
        val subs = de.subItems
        if (subs.isEmpty()) return
        val adapter1 = adapter.adapterAt(position) as? ModelAdapter
        if (adapter1 != null) {
            val toAdd = position + 1
            // Sub items go in at position+1 minus the adapter's global offset; the entry is marked
            // expanded even when no ModelAdapter is found.
            if (adapter1.distributeIds) adapter1.idDistributor.assignIds(subs)
            if (!subs.isEmpty()) {
                val adapter2 = adapter1.fastAdapter
                val parentOffset = adapter2?.getGlobalPosition(adapter1.position) ?: 0
                val list = adapter1.itemList
                list.items.addAll(toAdd - parentOffset, subs)
                val notifier = if (list.enabled) list.fastAdapter else null
                notifier?.notifyAdapterItemRangeInserted(toAdd, subs.size)
            }
        }
        de.expanded = true
        if (notify) {
            adapter.notifyItemChanged(position, "fa_PAYLOAD_EXPAND")
        }
    }

    init {
        enabled = true
        val holder = TextHolder()
        // collapse clears this set and TextHolder.matches checks it.
        holder.lastTry = ArraySet<SelectionItemCallback>()
        expandState = holder
    }

    companion object {

        init {
            FactoryRegistry.register(IntValue(0))
        }
    }
}
