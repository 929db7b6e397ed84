/*
 * Toggles the row whose position is stored in kind: an expanded DrawerEntry is collapsed, anything
 * else is expanded, and the extension's enabled flag decides notification. The argument is only
 * type-checked.
 */
package app.expandable

import app.drawer.DrawerEntry
import app.imagesearch.SelectionItemHolder

class ToggleExpandLambda(
    val target: ExpandableExtension,
    val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        p1 as SelectionItemHolder
        val he = target
        val enabled = he.enabled
        val adapter = he.fastAdapter
        val position = kind
        val root = adapter.getItem(position)
        when (root) {
            is SelectionItemHolder ->
                if ((root as DrawerEntry).expanded)
                    he.collapse(position, enabled)
                else he.expand(position, enabled)
        }
        return Unit
    }
}
