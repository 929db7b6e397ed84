package app.drawer.listeners

import android.os.Handler
import android.view.View
import app.adapter.ModelAdapter
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import entries.DrawerEntry
import items.DrawerItemBase

/**
 * Click handler for drawer items: resets the sticky footer selection, forwards the click to the
 * drawer's onDrawerItemClickListener (delayed if the drawer asks for it) and treats clicks on
 * entries with sub items as consumed.
 */
class DrawerItemClickHandler(val drawer: MaterialDrawerSliderView) : (View?, ModelAdapter<*, *>, DrawerItemBase<*>, Int) -> Boolean {

    override fun invoke(v: View?, adapter: ModelAdapter<*, *>, drawerItem: DrawerItemBase<*>, position: Int): Boolean {
        var consumed = false

        drawer.g()
        // -1 leaves no sticky footer item selected once a regular drawer item is clicked.
        drawer.currentStickyFooterSelection = -1

        val selectedItem: DrawerItemBase<*>? = if (drawerItem is DrawerEntry<*>) {
            drawerItem
        } else {
            null
        }

        drawer.miniDrawer

        //the onDrawerItemClickListener
        val onDrawerItemClickListener = drawer.onDrawerItemClickListener
        if (onDrawerItemClickListener != null) {
            // With a delay, the listener's return value is never seen. consumed then stays false,
            // so drawer.a() runs at once unless the entry has sub items.
            if (drawer.delayDrawerClickEvent > 0) {
                val drawerItemClickRunnable = DrawerItemClickRunnable(onDrawerItemClickListener, v, drawerItem, position)
                Handler().postDelayed(drawerItemClickRunnable, drawer.delayDrawerClickEvent.toLong())
            } else {
                consumed = onDrawerItemClickListener.invoke(v, drawerItem, position)
            }
        }

        // an entry with sub items always consumes the click; an unconsumed click goes on to drawer.a()
        if (drawerItem is DrawerEntry<*> && drawerItem.subItems.isNotEmpty()) {
            consumed = true
        } else if (!consumed) {
            drawer.a()
        }
        return consumed
    }
}
