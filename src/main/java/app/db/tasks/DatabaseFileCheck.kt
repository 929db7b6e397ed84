/*
 * Decides a flag from the full-text database file in DB_PATH. If the file exists, the flag is true
 * when getDbVersion is below 16. If it is missing, the flag follows the full-text search
 * preference.
 */
package app.db.tasks

import android.util.Log
import app.util3.Logger2
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import java.io.File

class DatabaseFileCheck(private val database: DictionaryDatabaseHelper) {
    suspend operator fun invoke(): Boolean {
        // This log records the file check and the ads-disabled preference, but neither value
        // changes the result.
        if(Logger2.isLoggable(Log.DEBUG)) Logger2.d("DictionaryDatabaseHelper", "ftsExists ${File(database.DB_PATH, DictionaryDatabaseHelper.getFtsDbName()).exists()} adsDisabled ${PreferencesHelper.isAdsDisabled(MyApplication.locator.context())}")
        val reselect = if(File(database.DB_PATH, DictionaryDatabaseHelper.getFtsDbName()).exists()) {
            database.getDbVersion() < 16
        } else {
            // With no file, an active full-text search preference gives true and an inactive one
            // gives false.
            PreferencesHelper.isFulltextSearchActive()
        }
        return reselect
    }
}
