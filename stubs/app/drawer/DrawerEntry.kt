// Stand-in for a drawer library's expandable drawer item: only the members this app's code calls.
package app.drawer

import app.imagesearch.SelectionItemCallback

interface DrawerEntry {
    val identifier: Long

    var expanded: Boolean

    val subItems: List<SelectionItemCallback>

    val selectable: Boolean
}
