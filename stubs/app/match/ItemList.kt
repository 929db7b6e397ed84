// Stand-in for a list library's item list of a model adapter: only the members this app's code
// calls.
package app.match

import app.imagesearch.ItemDetails
import app.imagesearch.SelectionItemCallback

class ItemList {
    /** Only an enabled list reports its changes to [fastAdapter]. */
    var enabled: Boolean = false

    var items: MutableList<SelectionItemCallback> = ArrayList()

    var fastAdapter: ItemDetails? = null

    /** Replaces the items; [position] is the global position of the first one. */
    fun setItems(newItems: List<SelectionItemCallback>, position: Int) {
        // Never reports to fastAdapter and ignores position, unlike the library's list.
        if (newItems !== items) {
            items.clear()
            items.addAll(newItems)
        }
    }
}
