/*
 * Passes itemId straight to RepoItems.db.addToWatchLater and returns nothing.
 */
package app.db.tasks

import com.sylerel.medical.app.data.databases.RepoItems

suspend fun DeleteItemAction(itemId: String) {
    RepoItems.db.addToWatchLater(itemId)
}
