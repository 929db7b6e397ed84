// Stand-in for the MaterialDrawer library's slider view (no registry serves it): only the members
// this app's code calls. It keeps the items, listener and selection it is given and shows each
// entry's title as a plain row that hands a tap to the click listener.
package com.mikepenz.materialdrawer.widget

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.drawer.DrawerEntry

class MaterialDrawerSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The drawer's item list; [a] replaces its items. */
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        setBackgroundColor(Color.WHITE)
        addView(ScrollView(context).apply { addView(rows) })
    }

    inner class ItemAdapter {
        val items = ArrayList<Any?>()

        fun a(list: List<*>) {
            items.clear()
            items.addAll(list)
            rows.removeAllViews()
            items.forEachIndexed { position, item ->
                val entry = item as? DrawerEntry ?: return@forEachIndexed
                rows.addView(TextView(context).apply {
                    text = entry.title
                    setTextColor(Color.BLACK)
                    setPadding(48, 32, 48, 32)
                    @Suppress("UNCHECKED_CAST")
                    setOnClickListener { v ->
                        (onDrawerItemClickListener as Function3<View?, Any?, Int, Boolean>?)?.invoke(v, item, position)
                    }
                })
            }
        }
    }

    val itemAdapter = ItemAdapter()

    var onDrawerItemClickListener: Function3<View?, *, Int, Boolean>? = null

    /**
     * This listener is stored but never invoked, because the rows get only a click listener. The
     * library calls it on a long press.
     */
    var onDrawerItemLongClickListener: Function3<View, app.ui.drawer.DrawerItemBase<*>, Int, Boolean>? = null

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

    /**
     * The bundle is ignored, so no selection is restored; the library's setSavedInstance restores
     * the saved selection from it.
     */
    fun setSavedInstance(savedInstance: Bundle?) {}
}
