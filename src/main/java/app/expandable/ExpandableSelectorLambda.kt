/*
 * Two stateless selectors used by ExpandableExtension.restoreState: IS_EXPANDABLE tests an item's
 * EventBus flag and ID_OF reads a DrawerEntry identifier. Other types throw ClassCastException.
 */
package app.expandable

import app.ads.EventBus
import app.drawer.DrawerEntry
import app.imagesearch.SelectionItemCallback

enum class ExpandableSelectorLambda : (Any?) -> Any? {
    IS_EXPANDABLE {

        override fun invoke(p1: Any?): Any? {
            return p1.run {
                EventBus.isFlagSet(this as SelectionItemCallback)
            }
        }
    },
    ID_OF {

        override fun invoke(p1: Any?): Any? {
            return p1.run {
                (this as DrawerEntry).identifier
            }
        }
    }
}
