/*
 * Inserts itemId as the Id column of a new watchLater row; nothing is inserted when baseDatabase
 * is null.
 */
package app.db.tasks

import android.content.ContentValues
import com.sylerel.medical.app.data.databases.RepoItems

suspend fun AddWatchLaterAction(itemId: Int){
    RepoItems.db.apply {
        val addData = ContentValues()
        addData.put("Id", itemId)

        this.baseDatabase?.insert("watchLater", null, addData)
    }
}
