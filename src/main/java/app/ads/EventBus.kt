/*
 * Reads the expanded flag of a drawer entry reached through a selection-item callback.
 */
package app.ads

import app.drawer.DrawerEntry
import app.imagesearch.SelectionItemCallback
import app.imagesearch.SelectionItemHolder

/**
 * The expanded flag the expandable list extension collapses and saves by. (AppUtils.isFlagSet, which
 * the build leaves out, reads another drawer type's selected flag.)
 */
object EventBus {
    /** A null item, or one that is not a SelectionItemHolder, gives false. */
    fun isFlagSet(callback: SelectionItemCallback?): Boolean {
        // A SelectionItemHolder that is not also a DrawerEntry makes this cast throw
        // ClassCastException.
        return (callback as? SelectionItemHolder)?.let {
            (it as DrawerEntry).expanded
        } ?: false
    }
}
