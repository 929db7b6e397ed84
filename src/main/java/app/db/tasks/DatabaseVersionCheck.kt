/*
 * Checks the full-text file rather than the base file: it returns true when that file is absent or
 * its getDbVersion is below 16.
 */
package app.db.tasks

import android.util.Log
import app.util3.Logger2
import java.io.File

class DatabaseVersionCheck(private val database: DictionaryDatabaseHelper) {
    suspend operator fun invoke(): Boolean {
        return if (File(database.DB_PATH, DictionaryDatabaseHelper.getFtsDbName()).exists()) {
            database.getDbVersion() < 16
        } else {
            // A missing file is logged together with a directory listing before true is returned.
            if(Logger2.isLoggable(Log.DEBUG)) Logger2.d("DictionaryDatabaseHelper", "'Database ${database.DB_PATH}/${DictionaryDatabaseHelper.getFtsDbName()} create failed. checkDatabaseExists return true; ${database.logDirectoryListing(database.DB_PATH)}")
            true
        }
    }
}
