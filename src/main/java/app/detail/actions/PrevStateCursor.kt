/*
 * Immutable snapshot of search filter, search-mode flags and chosen menu item.
 */
package app.detail.actions

data class PrevStateCursor(
    val searchFilter: String? = null,
    val searchByName: Boolean = false,
    val searchByFulltext: Boolean = false,
    val currentMenuItem: Long = 0
)
