package app.drawer.listeners

import android.view.View
import app.adapter.ModelAdapter
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import app.ui.drawer.DrawerItemBase

/**
 * Long-click handler for drawer items that forwards to the drawer's onDrawerItemLongClickListener
 * and reports the click as not consumed when no such listener is set.
 */
class DrawerItemLongClickHandler(val drawer: MaterialDrawerSliderView) :  (View, ModelAdapter, DrawerItemBase<*>, Int) -> Boolean {

    override fun invoke(v: View, adapter: ModelAdapter, drawerItem: DrawerItemBase<*>, position: Int): Boolean {
        val onDrawerItemLongClickListener = drawer.onDrawerItemLongClickListener
        var consumed = false
        if (onDrawerItemLongClickListener != null) {
            // The listener's result is passed back unchanged; the adapter argument is not used.
            consumed = onDrawerItemLongClickListener.invoke(v, drawerItem, position)
        }
        return consumed
    }
}
