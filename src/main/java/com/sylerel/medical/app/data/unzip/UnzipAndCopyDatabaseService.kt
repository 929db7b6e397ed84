/*
 * Installs the app's databases in the background and reports the outcome to receivers in the app's
 * package by broadcast. enqueueWork starts the service with ACTION_START_UNZIP and a full-text
 * flag. onHandleIntent prepares the base database, and the full-text one if asked, then opens them
 * to run integrity checks and closes them. A StringBuilder collects any error text: empty means
 * the COMPLETED status, non-empty means ERROR with that text, sent once at progress 100.
 */
package com.sylerel.medical.app.data.unzip

import android.util.Log
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.util3.Logger2

/**
 * As an IntentService, it handles queued intents one at a time on a worker thread.
 */
class UnzipAndCopyDatabaseService : IntentService("UnzipAndCopyDatabaseService") {

    private fun broadcastStatus(progress: Int, processStatus: Int, step: String, message: String) {
        val intent = Intent(BROADCAST_ACTION_STATUS)
        with(intent) {
            putExtra("progress", progress)
            putExtra("process_status", processStatus)
            putExtra("step", step)
            putExtra("message", message)
            // The broadcast is limited to receivers in the package named by AppLocator.context().
            setPackage(AppLocator.context().packageName)
        }
        sendBroadcast(intent)
    }

    /**
     * Sends the in-progress status with an empty message, for reporting steps before the final
     * broadcast.
     */
    fun broadcastStep(progress: Int, nameStep: String) {
        broadcastStatus(progress, PROCESS_STATUS_IN_PROGRESS, nameStep, "")
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent or one with another action is ignored, and no status is broadcast for it.
        if (intent != null && ACTION_START_UNZIP == intent.action) {
            val withFulltextSearch = intent.getBooleanExtra("withFulltextSearch", false)
            Logger2.log(Log.INFO)
            val helper = AppLocator.application().databaseHolder.A()
            val sb = StringBuilder()
            try {
                Logger2.log(Log.INFO)
                helper.prepareDatabase(this)

                Logger2.log(Log.INFO)

                if (withFulltextSearch) {
                    helper.ensureFtsDatabase(this)
                }

                Logger2.log(Log.INFO)
                Logger2.log(Log.INFO)

                // The message is empty when every check passes; otherwise it is the unpack error
                // text.
                val message = try {
                    helper.openBaseDatabase()
                    var integrityOk = helper.baseDatabase!!.isDatabaseIntegrityOk()
                    if (withFulltextSearch) {
                        helper.openFtsDatabase()
                        // A null ftsDatabase makes null != false true, so only a check that
                        // actually reports failure lowers integrityOk.
                        integrityOk = helper.ftsDatabase?.isDatabaseIntegrityOk() != false && integrityOk
                    }
                    helper.closeDatabases()
                    if (integrityOk) "" else getString(R.string.err_unpack_db)
                } catch (e: SQLiteException) {
                    Logger2.logError("UNZIP", e) { "Ошибка проверки целостности" }
                    // A SQLiteException thrown while opening or checking ends here, and the code
                    // still continues to the final ERROR broadcast.
                    getString(R.string.err_unpack_db)
                }
                sb.append(message)

                Logger2.log(Log.INFO)
                helper.closeDatabases()

            } catch (t: Throwable) {
                // Any other failure (raw resource missing or corrupt, database not opened) also
                // ends with the ERROR status.
                Logger2.logError("UNZIP", t) { "error while unpacking" }
                // An integrity message that is already in sb is kept; only an empty buffer gets
                // the generic error text.
                if (sb.isEmpty()) sb.append(getString(R.string.err_unpack_db))
            }
            Logger2.log(Log.INFO)
            // Reached on both the success path and the failure path, so receivers always get
            // exactly one final status.
            broadcastStatus(
                100,
                if (sb.isEmpty()) PROCESS_STATUS_COMPLETED else PROCESS_STATUS_ERROR,
                "",
                sb.toString()
            )
        }
    }

    companion object {
        /**
         * 0 lies outside the 1 to 3 codes sent in process_status.
         */
        @JvmField
        val initialStatus = 0

        /** Starts the install of the base database (and of the full-text one when asked). */
        @JvmStatic
        fun enqueueWork(context: Context, withFulltextSearch: Boolean) {
            val intent = Intent(context, UnzipAndCopyDatabaseService::class.java)
            intent.action = ACTION_START_UNZIP
            intent.putExtra("withFulltextSearch", withFulltextSearch)
            context.startService(intent)
        }

        private const val BROADCAST_ACTION_STATUS = "com.sylerel.medical.app.data.unzip.action.STATUS"
        private const val ACTION_START_UNZIP = "com.sylerel.medical.app.data.unzip.action.ACTION_START_UNZIP"
        /**
         * These values travel in the process_status extra of each broadcast.
         */
        private const val PROCESS_STATUS_IN_PROGRESS = 1
        private const val PROCESS_STATUS_COMPLETED = 2
        private const val PROCESS_STATUS_ERROR = 3
    }
}
