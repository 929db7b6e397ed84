/*
 * Holds the selection items for a list. setModels converts arbitrary models through the
 * interceptor, dropping models it maps to null. It then assigns ids and stores the items in
 * itemList at the adapter's global offset.
 */
package app.adapter

import app.imagesearch.ItemDetails
import app.imagesearch.SelectionDefaults
import app.imagesearch.SelectionItemCallback
import app.match.DefaultKeyProvider
import app.match.ItemList

abstract class ModelAdapter(private val interceptor: (Any) -> SelectionItemCallback?) {
    private var countEnabled = true
    /**
     * Local index of this adapter inside fastAdapter; -1 until set, converted through
     * getGlobalPosition.
     */
    var position = -1
    open var idDistributor: DefaultKeyProvider = SelectionDefaults.DEFAULT_INSTANCE as DefaultKeyProvider
    val distributeIds = true
    val itemList: ItemList = ItemList().apply {
        enabled = true
        items = ArrayList()
    }
    var fastAdapter: ItemDetails? = null

    init {
        ItemFilter(this)
    }

    fun setModels(models: List<Any>){
        val selectionItemCallbacks = models.mapNotNull { interceptor(it) }
        if (distributeIds) {
            idDistributor.assignIds(selectionItemCallbacks)
        }

        if (fastAdapter != null) {
            // The offset is the global position when attached, otherwise 0.
            itemList.setItems(selectionItemCallbacks, fastAdapter!!.getGlobalPosition(position))
        } else {
            itemList.setItems(selectionItemCallbacks, 0)
        }
    }

    fun setModelsArray(vararg newList: Any) = setModels(listOf(*newList))

    /**
     * Reports zero items whenever countEnabled is false, whatever itemList holds.
     */
    fun getAdapterItemCount() = if (countEnabled) itemList.items.size else 0

}
