/*
 * Runs the full-text version check on the IO dispatcher, using the shared RepoItems.db helper for
 * the file and version reads.
 */
package app.db.tasks

import com.sylerel.medical.app.data.databases.RepoItems
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DbWorkerAction {
    suspend operator fun invoke(): Boolean {
        val database = RepoItems.db
        return withContext(Dispatchers.IO) {
            DatabaseVersionCheck(database = database).invoke()
        }
    }
}
