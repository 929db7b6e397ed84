/*
 * Mutable pair of a language id, defaulting to 0, and an optional URL.
 */
package app.db.tasks

data class FavoriteItem(
    var langId: Int = 0,
    var url: String? = null
)
