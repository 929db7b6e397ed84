// Stand-in for the MaterialDrawer library's slider view (no registry serves it): only the members
// this app's code calls. It keeps the items, listener and selection it is given and draws nothing.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class MaterialDrawerSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The drawer's item list; [a] replaces its items. */
    class ItemAdapter {
        val items = ArrayList<Any?>()

        fun a(list: List<*>) {
            items.clear()
            items.addAll(list)
        }
    }

    val itemAdapter = ItemAdapter()

    var onDrawerItemClickListener: Function3<View?, *, Int, Boolean>? = null

    var hasStableIds: Boolean = false
        private set

    var selectedIdentifier: Long = -1L
        private set

    fun setHasStableIds(stableIds: Boolean) {
        hasStableIds = stableIds
    }

    /** Selects the item with [identifier]; this stand-in never fires the click listener. */
    fun h(identifier: Long, fireOnClick: Boolean) {
        selectedIdentifier = identifier
    }

    fun setSavedInstance(savedInstance: Bundle?) {}
}
