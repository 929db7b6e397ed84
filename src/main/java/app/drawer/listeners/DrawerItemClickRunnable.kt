/*
 * Defers a drawer click: run() calls the stored function with the saved view, item and position
 * and discards its Boolean.
 */
package app.drawer.listeners

import android.view.View
import app.ui.drawer.DrawerItemBase

class DrawerItemClickRunnable(
    val function: Function3<View?, DrawerItemBase<*>, Int, Boolean>,
    val view: View?,
    val drawerItem: DrawerItemBase<*>,
    val position: Int
) : Runnable {

    override fun run() {
        function.invoke(view, drawerItem, position)
    }
}
