/*
 * Single entry point for adding a favourite; the storing is done by RepoItems.
 */
package app.detail

import com.sylerel.medical.app.data.databases.RepoItems
import detail.LinkType

object FavoriteManager {
    /**
     * Adds the linked entry to the favourites of the current language. Only the link is stored;
     * [definition] and [type] describe what the user saw.
     */
    fun favoriteAdd(link: String, definition: String, type: LinkType) {
        RepoItems.addFavorite(link)
    }
}
