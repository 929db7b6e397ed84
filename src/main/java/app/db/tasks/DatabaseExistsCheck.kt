/*
 * Reports whether the file named by getBaseDbName in DB_PATH needs attention: true when the file
 * is missing or its base version is below 16, and false otherwise.
 */
package app.db.tasks

import android.util.Log
import app.util3.Logger2
import java.io.File

class DatabaseExistsCheck(private val database: DictionaryDatabaseHelper) {
    suspend operator fun invoke(): Boolean {
        if (File(database.DB_PATH, DictionaryDatabaseHelper.getBaseDbName()).exists()) {
            // A base version of 15 gives true, and 16 or higher gives false.
            return database.getBaseDbVersion() < 16
        } else {
            // Before falling through to true, the debug log lists the directory contents.
            if(Logger2.isLoggable(Log.DEBUG)) Logger2.d("DictionaryDatabaseHelper", "'Database ${database.DB_PATH}/${DictionaryDatabaseHelper.getBaseDbName()} create failed. checkDatabaseExists return true; ${database.logDirectoryListing(database.DB_PATH)}")
        }
        return true
    }
}
