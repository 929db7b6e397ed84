// Stand-in for a list library's root adapter (the one that joins model adapters and their
// extensions): only the members this app's code calls. It holds no adapter and no item.
package app.imagesearch

import android.util.SparseArray
import app.adapter.ModelAdapter
import app.match.Matcher

open class ItemDetails {
    val extensionsCache: Map<Class<*>, SelectionEventListener> = LinkedHashMap()

    /** Model adapters by the global position of their first item. */
    val adapterOffsets: SparseArray<ModelAdapter> = SparseArray()

    /**
     * Always 0 here, and the lookups below give null or 0, unlike the library's root adapter,
     * which answers from its model adapters.
     */
    open val itemCount: Int get() = 0

    open fun getItem(position: Int): SelectionItemCallback? = null

    open fun adapterAt(position: Int): ModelAdapter? = null

    /** The global position of the first item of the adapter at [order]. */
    open fun getGlobalPosition(order: Int): Int = 0

    /** Offers the items from [startPosition] on to [matcher]. */
    open fun visit(matcher: Matcher, startPosition: Int, stopOnMatch: Boolean) {}

    open fun notifyItemChanged(position: Int, payload: Any?) {}

    open fun notifyAdapterItemRangeChanged(position: Int, itemCount: Int) {}

    open fun notifyAdapterItemRangeInserted(position: Int, itemCount: Int) {}

    open fun notifyAdapterItemRangeRemoved(position: Int, itemCount: Int) {}

    open fun notifyAdapterDataSetChanged() {}
}
