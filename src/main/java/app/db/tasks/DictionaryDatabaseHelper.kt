/*
 * Manages two per-locale SQLite files in the app's databases folder. The base database holds
 * entries, categories, favorites, history and watch-later rows. The full-text search database
 * attaches the base file under the alias dict. Setup calls prepareDatabase and then
 * ensureFtsDatabase; these unpack zstd-compressed raw resources when a file is missing or its
 * stored dbversion is below 16. A base migration saves favorites, watch-later links and history
 * first and writes them back after the copy. Open, close and setup methods synchronize on the
 * helper, and that lock is reentrant, so their nested calls do not block.
 */
package app.db.tasks

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import app.detail.LinkInfo
import app.ui.list.RowType
import app.util2.AppUtils
import app.util3.FileHelper
import app.util3.Logger2
import app.util3.buildNamesQuery
import app.util3.buildSearchQuery
import app.util3.buildSnippetQuery
import app.util3.joinWithComma
import app.compression.CompressionHolder
import app.compression.ZstdHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.unzip.UnzipAndCopyDatabaseService
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.requery.android.database.sqlite.SQLiteCustomExtension
import io.requery.android.database.sqlite.SQLiteDatabase
import io.requery.android.database.sqlite.SQLiteDatabaseConfiguration
import io.requery.android.database.sqlite.SQLiteFunction
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DictionaryDatabaseHelper(context: Context) {

    /**
     * Null until openBaseDatabase succeeds. closeDatabases closes the connection but keeps the
     * reference, so openBaseDatabase checks isOpen as well as null. Queries written with !! throw
     * while it is null; queries written with ?. return null instead.
     */
    var baseDatabase: SQLiteDatabase? = null

    /**
     * Assigned by openFtsDatabase, with the base file attached as dict. As with baseDatabase,
     * closing keeps the stale reference.
     */
    var ftsDatabase: SQLiteDatabase? = null

    // The app's databases folder; base_<localeId>.db, fts_<localeId>.db and a legacy base.db live here.
    var DB_PATH: File = context.getDatabasePath("base.db").parentFile!!

    /**
     * Collects entry names for logging. A missing path, a non-directory or a null result from
     * listFiles gives an empty string. The order is whatever listFiles returns.
     */
    fun logDirectoryListing(directory: File): String {
        val names = ArrayList<String>()
        if (directory.exists() && directory.isDirectory) {
            directory.listFiles()?.forEach { file -> names.add(file.name) }
        }
        return names.joinToString(", ")
    }

    /**
     * Copies the blob in dictionary_compression row _id 0 into CompressionHolder.data, but only
     * while the holder is empty. A later open keeps the first value until closeDatabases resets it
     * to null. If the row is missing, the holder is left as it was.
     */
    fun loadCompressionData(){
        baseDatabase!!.query("select Data from dictionary_compression where _id=0").use { cursor ->
            if (cursor.moveToFirst()) {
                val data: ByteArray = cursor.getBlob(0)
                if (CompressionHolder.data == null) {
                    CompressionHolder.data = data
                }
            }
        }
    }

    /**
     * Returns at once if the connection is already open. Otherwise it opens a new connection with
     * the spellfix extension and the lowerStr function, then loads the compression data. Any
     * Throwable is logged and sent to Crashlytics, never thrown. Callers see a failure only as
     * baseDatabase still being null or closed.
     */
    fun openBaseDatabase() {
        Logger2.d("RefContentDBHelper") { "Open base db" }
        synchronized(this@DictionaryDatabaseHelper) {
            if (baseDatabase!=null&&baseDatabase!!.isOpen) return
            Logger2.d("RefContentDBHelper") { "openBaseDatabase" }
            try{
                // The legacy base.db wins while it exists, even when base_<localeId>.db is also
                // present. copyBaseDatabase removes it when it clears the folder, and from then on
                // the locale file is used.
                val file = File(DB_PATH, if(File(DB_PATH, "base.db").exists()) "base.db" else getBaseDbName())
                Logger2.d("RefContentDBHelper") { "openDatabase with path: ${file.name}" }

                val configuration1: SQLiteDatabaseConfiguration =
                    SQLiteDatabaseConfiguration(file.absolutePath, 2)
                // Loads the native spellfix library into this connection through its init entry
                // point. The FTS connection loads the same library.
                configuration1.customExtensions.add(
                    SQLiteCustomExtension(
                        "libspellfix3",
                        "sqlite3_spellfix_init"
                    )
                )
                // Registers lowerStr as a one-argument SQL function backed by LowerCaseFunction.
                // Only the base connection has it, not the FTS connection.
                configuration1.functions.add(
                    SQLiteFunction(
                        "lowerStr",
                        1,
                        LowerCaseFunction()
                    )
                )
                // Closes any earlier connection before the reference is replaced. If closing
                // fails, the error is logged and opening goes on.
                try {
                    baseDatabase?.close()
                } catch (e: Exception) {
                    Logger2.logError("RefContentDBHelper", e) { "Error closing base db" }
                }
                baseDatabase =
                    SQLiteDatabase.openDatabase(
                        configuration1,
                        null,
                        null
                    )

                // Runs inside the try, so a missing compression table is reported like an open
                // failure. Even then, baseDatabase stays assigned and open.
                loadCompressionData()

            }catch (e: Throwable){
                Logger2.logError("RefContentDBHelper", e) { "openBaseDatabase" }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Opens fts_<localeId>.db and attaches base_<localeId>.db, never the legacy base.db, as schema
     * dict. Errors are logged and sent to Crashlytics, not thrown.
     */
    fun openFtsDatabase() {
        Logger2.i("RefContentDBHelper") { "Open fts db with path: ${getFtsDbName()}" }
        synchronized(this@DictionaryDatabaseHelper) {
            // return@synchronized leaves only the block, so the "finished" log below still runs on
            // the early path.
            if (ftsDatabase != null && ftsDatabase!!.isOpen) return@synchronized
            try{
                val file = File(DB_PATH, getFtsDbName())

                val configuration1: SQLiteDatabaseConfiguration =
                    SQLiteDatabaseConfiguration(file.absolutePath, 1)
                configuration1.customExtensions.add(
                    SQLiteCustomExtension(
                        "libspellfix3",
                        "sqlite3_spellfix_init"
                    )
                )
                try {
                    ftsDatabase?.close()
                } catch (e: Exception) {
                    Logger2.logError("RefContentDBHelper", e) { "Error closing fts db in $DB_PATH" }
                }
                ftsDatabase?.close()
                ftsDatabase =
                    SQLiteDatabase.openDatabase(
                        configuration1,
                        null,
                        null
                    )


                // An attachment lasts only as long as its connection, so ATTACH must run after
                // every fresh open. If it fails, the catch below handles it while ftsDatabase
                // stays assigned and open without dict.
                ftsDatabase!!.execSQL(
                    String.format(
                        "ATTACH DATABASE '%s' AS dict",
                        File(DB_PATH, getBaseDbName()).absolutePath
                    )
                )

            }catch (e: Throwable){
                Logger2.logError("UNZIP", e) { "openFtsDatabase" }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        Logger2.i("RefContentDBHelper") { "Open fts db finished" }
    }

    /**
     * Each connection is closed in its own try, so a failure on one does not stop the other.
     * Resetting CompressionHolder.data makes the next openBaseDatabase load it again.
     */
    fun closeDatabases() {
        Logger2.d("RefContentDBHelper") { "Close db synchronize" }
        synchronized(this@DictionaryDatabaseHelper) {
            try {
                baseDatabase?.close()
            } catch (e: Exception) {
                Logger2.logError("RefContentDBHelper", e) { "Error closing base db" }
            }

            try {
                ftsDatabase?.close()
            } catch (e: Exception) {
                Logger2.logError("RefContentDBHelper", e) { "Error closing fts db" }
            }

            CompressionHolder.data = null
        }
    }


    /**
     * Entry point for base setup. It migrates when either base file exists and copies fresh
     * otherwise. An IOException from the copy is wrapped in Error, which callers catching
     * Exception will not catch.
     */
    @Throws(IOException::class)
    fun prepareDatabase(processNotify: UnzipAndCopyDatabaseService) {
        Logger2.i("RefContentDBHelper") { "prepare data" }
        synchronized(this@DictionaryDatabaseHelper) {

            DB_PATH.mkdirs()
            // mkdirs returns false both when the folder already exists and when creating it
            // failed. isDirectory tells the two apart, and only a real failure throws.
            if (!DB_PATH.mkdirs()) if (!DB_PATH.isDirectory) {
                throw Error("Error can't create path")
            }

            if (File(DB_PATH, "base.db").exists()) {
                Logger2.i("RefContentDBHelper") { "db exists need try migration" }
                migrateDatabase(processNotify)
            } else if (File(DB_PATH, getBaseDbName()).exists()) {
                Logger2.i("RefContentDBHelper") { "db exists need try migration" }
                migrateDatabase(processNotify)
            } else {
                Logger2.i("RefContentDBHelper") { "db not exists try copy started" }
                // copyBaseDatabase clears the folder before writing, so it deletes this empty file
                // again and then writes the decompressed one under the same name.
                File(DB_PATH, getBaseDbName()).createNewFile()
                try {
                    copyBaseDatabase(processNotify)
                } catch (e: IOException) {
                    throw Error("Error copying database", e)
                }
            }

        }
        Logger2.i("RefContentDBHelper") { "prepare data finished" }
    }

    /**
     * Must run after prepareDatabase. A base copy deletes the FTS file, so this method then always
     * copies it. An existing FTS file is replaced only when its dbversion is below 16. Example: a
     * version of 15 triggers a copy, while 16 keeps the file.
     */
    @Throws(IOException::class)
    fun ensureFtsDatabase(notify: UnzipAndCopyDatabaseService) {
        Logger2.i("RefContentDBHelper") { "ensureFtsDatabase: ${getFtsDbName()}" }
        synchronized(this@DictionaryDatabaseHelper) {
            if(File(DB_PATH, getFtsDbName()).exists()){
                Logger2.i("RefContentDBHelper") { "ensureFtsDatabase: fts exists need try migration" }

                // getDbVersion opens the FTS connection, which attaches the base file, and closes
                // both connections afterwards.
                val version = getDbVersion()

                Logger2.i("RefContentDBHelper") { "ensureFtsDatabase: getting db version: $version" }

                if (version < 16) {
                    copyFtsDatabase(notify)
                }
            }else{
                Logger2.i("RefContentDBHelper") { "ensureFtsDatabase: fts db not exists try copy started" }

                copyFtsDatabase(notify)
            }
        }
        Logger2.i("RefContentDBHelper") { "ensureFtsDatabase finished" }
    }

    /**
     * Does nothing unless the base dbversion is below 16. Otherwise it opens the old file, reads
     * user data into memory, deletes the file, copies the new one, reopens it, replays the data
     * and closes the connection. getBaseDbVersion closes both connections, so the openBaseDatabase
     * call below is required.
     */
    @Throws(IOException::class)
    fun migrateDatabase(service: UnzipAndCopyDatabaseService) {
        Logger2.i("RefContentDBHelper") { "migration check started" }
        val version = getBaseDbVersion()
        Logger2.i("RefContentDBHelper") { "base db version: $version" }
        if (version < 16) {
            Logger2.i("RefContentDBHelper") { "base db needs migration" }
            openBaseDatabase()
            val favorites = ArrayList<FavoriteItem>()
            val watchLater = ArrayList<LinkInfo>()
            val history = ArrayList<String>()
            var cursor: Cursor? = null
            // save user data of the old database before it is replaced
            try {
                // Rows carry Lang in column 0 and Url in column 1, in the order queryFavorites
                // selects them.
                cursor = queryFavorites()
                val string = MyApplication.appContext.resources.getString(R.string.unpack_db)
                // Reports a step with the unpack_db text before anything is copied.
                service.broadcastStep(1, string)
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val langId = cursor.getInt(0)
                        Logger2.d("RefContentDBHelper") { "favorite with lang: $langId" }
                        val item = FavoriteItem()
                        item.langId = langId
                        item.url = cursor.getString(1)
                        favorites.add(item)
                    } while (cursor.moveToNext())
                }
                cursor = queryWatchLater()
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // RepoItems.getLinkInfo converts a queryWatchLater row. Only its linkUrl
                        // is used when restoring.
                        watchLater.add(RepoItems.getLinkInfo(cursor))
                    } while (cursor.moveToNext())
                }
                // History is limited to the current locale and the 300 newest rows, as
                // queryHistoryUrls selects.
                cursor = queryHistoryUrls()
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        history.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                Logger2.logError("UNZIP", e) { "Error reading old user data" }
            }
            cursor?.close()
            try {
                // Only base_<localeId>.db is deleted here. A legacy base.db goes when
                // copyBaseDatabase clears the folder. If File.delete returns false,
                // Context.deleteFile is tried with the bare file name.
                val baseFile = File(DB_PATH, getBaseDbName())
                Logger2.i("RefContentDBHelper") { "delete old db: $baseFile" }
                if (!baseFile.delete()) {
                    Logger2.i("RefContentDBHelper") { "delete old db via context" }
                    MyApplication.appContext.deleteFile(baseFile.name)
                    Logger2.i("RefContentDBHelper") { "old db deleted via context" }
                }
            } catch (e: Exception) {
                Logger2.logError("UNZIP", e) { "Error deleting old db" }
            }
            copyBaseDatabase(service)
            // The old connection is still open at this point. openBaseDatabase returns early while
            // a connection is open, so closing first is what makes it open the newly copied file.
            closeDatabases()
            openBaseDatabase()
            // restore saved user data into the new database
            try {
                // Each restored item has its own try, so one failure does not stop the rest. Each
                // helper returns silently if baseDatabase is null.
                for (item in favorites) {
                    try {
                        markFavorite(item)
                    } catch (e: Exception) {
                        Logger2.logError("RefContentDBHelper", e) { "Error restoring favorite" }
                    }
                }
                for (link in watchLater) {
                    try {
                        // Links are restored by URL. A URL missing from the new linksInfo table
                        // matches no row and adds nothing.
                        addToWatchLater(link.linkUrl)
                    } catch (e: Exception) {
                        Logger2.logError("RefContentDBHelper", e) { "Error restoring watch later" }
                    }
                }
                for (url in history) {
                    try {
                        // addToHistory skips URLs with no dictionary row and items already in
                        // history.
                        addToHistory(url)
                    } catch (e: Exception) {
                        Logger2.logError("RefContentDBHelper", e) { "Error restoring history" }
                    }
                }
            } finally {
                Logger2.i("RefContentDBHelper") { "user data restored" }
                // Closes only the base connection. Unlike closeDatabases, it leaves
                // CompressionHolder.data set.
                baseDatabase?.close()
            }
            Logger2.i("RefContentDBHelper") { "migration finished" }
        }
        Logger2.i("RefContentDBHelper") { "migration check finished" }
    }

    /**
     * Finds the raw resource "fts" in a package named from a fixed prefix plus the
     * features_fts_name_template string. It zstd-decompresses that resource into fts_<localeId>.db
     * using BufferSizeHolder's buffer size. If the resource is not found, getIdentifier returns 0
     * and openRawResource throws before the output file is created. On a failure during
     * decompression, the partial file is deleted and the error is rethrown.
     */
    @Throws(IOException::class)
    fun copyFtsDatabase(service: UnzipAndCopyDatabaseService) {
        Logger2.i("RefContentDBHelper") { "copy fts db started" }
        val context: Context = MyApplication.appContext
        val identifier = context.resources.getIdentifier(
            "fts",
            "raw",
            "com.soft24hours.encyclopedia.butterflies.free.offline." +
                    MyApplication.appContext.resources.getString(R.string.features_fts_name_template)
        )
        Logger2.i("RefContentDBHelper") { "fts resource id: $identifier" }
        val stream: InputStream = context.resources.openRawResource(identifier)
        val file = File(DB_PATH, getFtsDbName())
        val absolutePath = file.absolutePath
        val stream1: OutputStream = FileOutputStream(absolutePath)
        try {
            val string = context.resources.getString(R.string.unpack_fts)
            // Progress is reported only at 0 and at 100, around one blocking decompression. No
            // intermediate steps come from this method.
            service.broadcastStep(0, string)
            ZstdHelper.decompressStream(stream, stream1, BufferSizeHolder.value.toInt())
            service.broadcastStep(100, string)
        } catch (e: Throwable) {
            Logger2.logError("UNZIP", e) { "Error copying fts db" }
            try {
                file.delete()
            } catch (e1: Exception) {
                Logger2.logError("UNZIP", e1) { "Error deleting fts db" }
            }
            throw e
        } finally {
            Logger2.i("RefContentDBHelper") { "closing fts streams" }
            // Both streams are flushed and closed on success and on failure alike, after the catch
            // block has run.
            stream1.flush()
            stream1.close()
            stream.close()
        }
        Logger2.i("RefContentDBHelper") { "copy fts db finished" }
    }

    @Throws(IOException::class)
    fun copyBaseDatabase(service: UnzipAndCopyDatabaseService) {
        // Everything in DB_PATH is deleted, including both locale databases and the FTS file, but
        // not the billing database ("purchase_db", open since the start). The FTS file must then
        // be recreated by ensureFtsDatabase.
        val context: Context = MyApplication.appContext
        // clear the database folder before copying
        DB_PATH.listFiles()?.filterNot { it.name.startsWith("purchase_db") }?.forEach { file -> FileHelper.deleteRecursively(file) }
        Logger2.i("RefContentDBHelper") { "dbDirectory: $DB_PATH" }
        // The source is R.raw.base, zstd-compressed. The folder was cleared above, so a failed
        // copy, whose partial file is deleted below, leaves no base file at all.
        val stream: InputStream = context.resources.openRawResource(R.raw.base)
        val file = File(DB_PATH, getBaseDbName())
        val absolutePath = file.absolutePath
        val stream1: OutputStream = FileOutputStream(absolutePath)
        try {
            Logger2.i("RefContentDBHelper") { "copy base db started" }
            val string = context.resources.getString(R.string.unpack_db)
            service.broadcastStep(0, string)
            ZstdHelper.decompressStream(stream, stream1, BufferSizeHolder.value.toInt())
            service.broadcastStep(100, string)
        } catch (e: Throwable) {
            Logger2.logError("UNZIP", e) { "Error copying base db" }
            try {
                file.delete()
            } catch (e1: Exception) {
                Logger2.logError("UNZIP", e1) { "Error deleting base db" }
            }
            throw e
        } finally {
            stream1.flush()
            stream1.close()
            stream.close()
        }
    }

    /**
     * Returns 1 when the parameters table or its dbversion row is missing. Example: ParameterValue
     * 15 returns 15, and migrateDatabase then migrates. The finally block closes both connections,
     * so callers must reopen before querying.
     */
    fun getBaseDbVersion(): Int {
        openBaseDatabase()
        var cursor: Cursor? = null
        try {
            var version = 1
            cursor = baseDatabase!!.query("select * from sqlite_master where type='table' and tbl_name='parameters'")
            if (cursor.moveToFirst()) {
                cursor.close()
                // The sqlite_master cursor is closed before the variable is reused, so the finally
                // block only has to close the second one.
                cursor = baseDatabase!!.query("select ParameterValue from parameters where ParameterName='dbversion'")
                if (cursor.moveToFirst()) {
                    version = cursor.getInt(0)
                }
            }
            return version
        } finally {
            cursor?.close()
            closeDatabases()
        }
    }

    /**
     * Reads dbversion from the FTS file's own parameters table, or 1 when there is no row. It does
     * not check that the table exists, so a query error propagates to the caller after the finally
     * block closes both connections.
     */
    fun getDbVersion(): Int {
        Logger2.i("RefContentDBHelper") { "getting fts db version" }
        openFtsDatabase()
        val version: Int
        try {
            val cursor = ftsDatabase!!.query("select ParameterValue from parameters where ParameterName='dbversion'")
            version = if (cursor.moveToFirst()) cursor.getInt(0) else 1
        } finally {
            closeDatabases()
        }
        Logger2.i("RefContentDBHelper") { "fts db version: $version" }
        return version
    }

    /**
     * A null or empty filter lists every entry. With useFts the filter is lowercased and a
     * spellcheck-aware FTS query is built for the current locale id. An empty built query also
     * lists every entry. Any error closes the cursor, records the filter and SQL as Crashlytics
     * keys and returns null. Without useFts, searchBase handles the search.
     */
    fun search(filter: String?, queryOption: Boolean, useFts: Boolean): Cursor? {
        if (TextUtils.isEmpty(filter)) {
            return queryEntries(false)
        }
        var cursor: Cursor? = null
        if (useFts) {
            val lowerFilter = filter!!.lowercase()
            var ftsCursor: Cursor? = null
            var sql: String? = null
            try {
                openFtsDatabase()
                // Falls back to searchBase only when the field is still null after the open
                // attempt.
                val db = ftsDatabase ?: return searchBase(lowerFilter)
                val spellcheck: ConfigSpellcheckForLang = MyApplication.instance.getDataSource().settings.spellcheckForLang
                val lookup = SpellcheckQuery(db, spellcheck, 0)
                val enabled = MyApplication.instance.getDataSource().settings.spellcheckForLang.isEnabled
                sql = buildSearchQuery(lowerFilter, lookup, AppUtils.getLocaleId(StaticData.lang), enabled, queryOption)
                if (TextUtils.isEmpty(sql)) {
                    return queryEntries(false)
                }
                ftsCursor = db.query(sql)
                // nothing found: retry with the separate spellcheck query
                if (ftsCursor.count == 0 && enabled && spellcheck.isSeparateQuery) {
                    ftsCursor.close()
                    ftsCursor = db.query(
                        buildSnippetQuery(lowerFilter, lookup, AppUtils.getLocaleId(StaticData.lang), queryOption)
                    )
                    // Reading count makes the query run now, inside the try, instead of when the
                    // caller first reads the cursor.
                    ftsCursor.count
                }
                cursor = ftsCursor
            } catch (e: Exception) {
                ftsCursor?.close()
                FirebaseCrashlytics.getInstance().setCustomKey("searchFilter", lowerFilter)
                if (sql != null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("sql", sql)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            cursor = searchBase(filter!!.lowercase())
        }
        return cursor
    }

    /**
     * Uses baseDatabase as it is, without opening it; a null field gives a null cursor. An empty
     * built query lists every entry. Errors are logged, the cursor is closed, the filter and SQL
     * are recorded as Crashlytics keys, and null is returned.
     */
    fun searchBase(filter: String): Cursor? {
        var sql = ""
        var cursor: Cursor? = null
        try {
            val spellcheck: ConfigSpellcheckForLang = MyApplication.instance.getDataSource().settings.spellcheckForLang
            val db = baseDatabase
            if (db != null) {
                val lookup = SpellcheckQuery(db, spellcheck, 1)
                val enabled = MyApplication.instance.getDataSource().settings.spellcheckForLang.isEnabled
                sql = buildNamesQuery(filter, lookup, AppUtils.getLocaleId(StaticData.lang), enabled)
                if (TextUtils.isEmpty(sql)) {
                    return queryEntries(false)
                }
                cursor = db.query(sql)
                // As in search, count forces the query to run inside this try.
                cursor?.count
            }
        } catch (e: Exception) {
            Logger2.logError("RefContentDBHelper", e) { "Error searching base db" }
            cursor?.close()
            val instance = FirebaseCrashlytics.getInstance()
            instance.setCustomKey("searchFilter", filter)
            instance.setCustomKey("sql", sql)
            instance.recordException(e)
        }
        return cursor
    }

    /**
     * Finds the first dictionary row with this Url, whatever its Lang, and adds its _id to history
     * unless it is already there. The transaction is marked successful only when a row was
     * inserted. Example: if the Url maps to _id 42 and 42 is already in history, nothing changes.
     */
    fun addToHistory(linkUrl: String) {
        val sqLiteDatabase: SQLiteDatabase = baseDatabase ?: return
        sqLiteDatabase.beginTransaction()
        try {
            var cursor = sqLiteDatabase.rawQuery(
                "SELECT _id FROM dictionary WHERE Url = ?",
                arrayOf(linkUrl)
            )
            if (cursor.moveToFirst()) {
                val id = cursor.getLong(0)
                cursor.close()
                cursor =
                    sqLiteDatabase.rawQuery("SELECT itemId FROM history WHERE itemId = ?",
                        arrayOf(id.toString()))
                if (cursor.moveToFirst()) {
                    // item is already in history
                    cursor.close()
                } else {
                    cursor.close()
                    val values = ContentValues()
                    values.put("itemId", id)
                    sqLiteDatabase.insert("history", null, values)
                    sqLiteDatabase.setTransactionSuccessful()
                }
            } else {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            sqLiteDatabase.endTransaction()
        }

    }


    /**
     * INSERT ... SELECT adds the _id of each linksInfo row with this LinkUrl. An unknown URL
     * inserts nothing. Exceptions are printed and the transaction rolls back.
     */
    fun addToWatchLater(linkUrl: String) {
        val sqLiteDatabase: SQLiteDatabase = baseDatabase ?: return
        sqLiteDatabase.beginTransaction()
        try {
            sqLiteDatabase.execSQL(
                ("\n" +
                        "                INSERT INTO watchLater (id) \n" +
                        "                SELECT _id FROM linksInfo WHERE LinkUrl=?\n" +
                        "              ").trimIndent(), arrayOf(linkUrl) )

            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            sqLiteDatabase.endTransaction()
        }
    }

    /**
     * Sets is_favorites to 1 on every dictionary row matching both Lang and Url. A match of zero
     * rows is not an error.
     */
    fun markFavorite(item: FavoriteItem) {
        val values = ContentValues()
        values.put("is_favorites", 1)
        val sqLiteDatabase: SQLiteDatabase = baseDatabase ?: return
        sqLiteDatabase.beginTransaction()
        try {

            sqLiteDatabase.update(
                "dictionary",
                values,
                "Lang=? AND Url=?",
                arrayOf(java.lang.Long.toString(item.langId.toLong()), item.url)
            )

            sqLiteDatabase.setTransactionSuccessful()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            sqLiteDatabase.endTransaction()
        }
    }

    /**
     * Covers all languages. migrateDatabase reads Lang and Url by index, so this column order must
     * stay as it is.
     */
    fun queryFavorites(): Cursor? {
        Logger2.i("RefContentDBHelper") { "query favorites" }
        return baseDatabase?.query(
            String.format(
                "Select %s, %s, " +
                        "${RowType.entryType().id} as TypeRowId  FROM %s " +
                        " WHERE %s > 0 ",
                "Lang",
                "Url",
                "dictionary",
                "is_favorites"
            )
        )
    }

    /**
     * Returns all rows of every language in table order. favoritesOnly keeps only rows whose
     * is_favorites is greater than 0.
     */
    fun queryEntries(favoritesOnly: Boolean): Cursor? {
        var sql =
            String.format(
                "SELECT %s, %s, %s, %s, %s, " +
                        "${RowType.entryType().id} as TypeRowId " +
                        "FROM %s",
                "_id",
                "Name",

                "is_favorites",

                "Ext",
                "SmallId",

                "dictionary"
            )
        if (favoritesOnly) {
            sql += String.format(" WHERE %s>0", "is_favorites")
        }
        return baseDatabase?.query(sql)
    }

    /**
     * id 0 lists the categories, with Id aliased to _id as Android cursor adapters expect. Any
     * other id lists that category's entries through row2categories, whose rowid is shifted by a
     * fixed offset before it is compared with dictionary._id.
     */
    fun queryCategory(id: Int): Cursor? {
        var cursor: Cursor? = null
        
        if(id == 0){
            cursor = baseDatabase?.query(
                """
            SELECT Id as _id,
                   Name,                 
                   ${RowType.CATEGORY_VIEW.id} as TypeRowId 
                   from categories
        """.trimIndent()
            )
        }else {
            cursor = baseDatabase?.query(
                """
            SELECT 
                _id,
                Name,
                is_favorites,
                Ext,
                SmallId,
                ${RowType.entryType().id} as TypeRowId 
            FROM dictionary c
                INNER JOIN row2categories r on (r.rowid - 91797971)=c._id and r.categoryid=${id}
            """.trimIndent()
            )
        }
        return cursor
    }

    /**
     * Looks up a single entry by _id in any language. It throws if baseDatabase is null.
     */
    fun queryById(id: Int): Cursor {
        return baseDatabase!!.query(
            String.format(
                "SELECT  %s, %s, %s, %s, %s, %s, %s, %s FROM %s WHERE %s=%s",
                "_id",
                "Name",
                "Ext",
                "SmallId",
                "Ref",

                "is_favorites",
                "Url",
                "KwRef",
                "dictionary",  // FROM table
                "_id", id
            )  // WHERE clause
        )
    }

    /**
     * Limited to the current locale id. The URL is bound as a parameter rather than formatted into
     * the SQL.
     */
    fun queryByUrl(urlFull: String): Cursor {
        return baseDatabase!!.rawQuery(
            String.format(
                "SELECT  %s, %s, %s, %s, %s, %s, %s, %s FROM %s WHERE Lang = %s AND %s=?",
                "_id",
                "Name",
                "Ext",
                "SmallId",
                "Ref",

                "is_favorites",
                "Url",
                "KwRef",
                "dictionary",  // FROM table
                AppUtils.getLocaleId(StaticData.lang),
                "Url"
            ),
            arrayOf(urlFull)
        )
    }

    /**
     * A null or empty column array selects is_favorites only. Column names are joined into the SQL
     * text as they are, so they must be real column names.
     */
    fun queryColumnsById(id: Int, columns: Array<out String?>?): Cursor {
        // defaults to the favorites column
        val thisColumns = (if (columns == null || columns.isEmpty()) arrayOf<String?>("is_favorites")
        else columns)
        return baseDatabase!!.query(
            String.format(
                "SELECT %s FROM %s WHERE %s=%s ORDER BY %s",
                joinWithComma(thisColumns),  // names of columns to show
                "dictionary",  // FROM table
                "_id", id,
                "Name"
            )  // WHERE clause
        )
    }

    /**
     * Lists history entries for the current locale, newest history _id first and at most 300 rows,
     * with the entry row type attached.
     */
    fun queryHistory(): Cursor? {
        return baseDatabase?.query(
            String.format(
                Locale.US,
                """
                    SELECT %s.%s,  %s, %s, %s, %s, ${RowType.entryType().id} as TypeRowId
                    FROM %s 
                    INNER JOIN %s ON %s.%s=%s 
                    WHERE Lang = %s 
                    ORDER BY %s.%s DESC  
                    LIMIT %d
                """.trimIndent(),
                "dictionary",
                "_id",
                "Name",
                "is_favorites",
                "Ext",
                "SmallId",

                "history",
                "dictionary",
                "dictionary",
                "_id",
                "itemId",

                AppUtils.getLocaleId(StaticData.lang),

                "history",
                "_id",
                300
            )
        )
    }

    /**
     * Reads one row by _id from the table urlimage.
     */
    fun queryUrls(id: Int): Cursor {
        return baseDatabase!!.query(
            String.format(
                "SELECT  %s, %s, %s, %s FROM %s WHERE %s=%s",
                "_id",
                "urlFull",
                "urlSmall",
                "urlDescription",

                "urlimage",  // FROM table

                "_id",
                id
            )  // WHERE clause
        )
    }

    /**
     * Lists every watch-later row joined to its linksInfo row, sorted by LinkUrl and tagged with
     * the WATCH_LATER row type.
     */
    fun queryWatchLater(): Cursor? {
        return baseDatabase?.query(
            """
            SELECT w.Id, LinkUrl, Type, 
                    Abstract, MainImage, ExternalUrl, l._id,
                     ${RowType.WATCH_LATER.id} as TypeRowId
            FROM watchLater w
            INNER JOIN linksInfo l ON l._id=w.id 
            ORDER BY LinkUrl
            """.trimIndent()
        )
    }

    /**
     * Uses the same join, filter, order and limit as queryHistory but selects only Url.
     * migrateDatabase reads it to save history.
     */
    fun queryHistoryUrls(): Cursor? {
        return baseDatabase?.query(
            String.format(
                Locale.US,
                "SELECT %s FROM %s INNER JOIN %s ON %s.%s=%s WHERE Lang = %s ORDER BY %s.%s DESC  LIMIT %d",
                "Url",
                "history",
                "dictionary",
                "dictionary",
                "_id",
                "itemId",
                AppUtils.getLocaleId(StaticData.lang),
                "history",
                "_id",
                300
            )
        )
    }

    /**
     * Runs queryById on the IO dispatcher. The caller owns the returned cursor and must close it.
     */
    suspend fun prepareAsync(id: Int) = withContext(Dispatchers.IO) {
        queryById(id)
    }

    /**
     * Adds the link to the read-later list, or removes it when it is already there.
     */
    fun toggleWatchLater(id: Int) {
        // The existence check and the write run as separate statements, with no transaction around
        // them.
        val sqLiteDatabase: SQLiteDatabase = baseDatabase ?: return
        val present = sqLiteDatabase.rawQuery("SELECT Id FROM watchLater WHERE Id = ?", arrayOf(id.toString()))
            .use { it.moveToFirst() }
        if (present) {
            sqLiteDatabase.execSQL("DELETE FROM watchLater WHERE Id = ?", arrayOf<Any?>(id))
        } else {
            sqLiteDatabase.execSQL("INSERT INTO watchLater (Id) VALUES (?)", arrayOf<Any?>(id))
        }
    }

    /**
     * Same as toggleWatchLater(id) for the linksInfo row with this LinkUrl; an unknown URL changes
     * nothing.
     */
    fun toggleWatchLater(linkUrl: String) {
        val sqLiteDatabase: SQLiteDatabase = baseDatabase ?: return
        // use closes the lookup cursor before the toggle runs.
        val id = sqLiteDatabase.rawQuery("SELECT _id FROM linksInfo WHERE LinkUrl = ?", arrayOf(linkUrl))
            .use { if (it.moveToFirst()) it.getInt(0) else null } ?: return
        toggleWatchLater(id)
    }

    companion object {
        /** The one helper of the process: the application's holder makes it on first use. */
        @JvmStatic
        fun getInstance(context: Context): DictionaryDatabaseHelper =
            (context.applicationContext as MyApplication).databaseHolder.A()

        /**
         * Built on every call from StaticData.lang, so a change of language changes the file name.
         * Example: locale id 3 gives base_3.db.
         */
        @JvmStatic
        fun getBaseDbName(): String =
            String.format(LocaleHelper.getCurrentLocale(), "base_%d.db", AppUtils.getLocaleId(StaticData.lang))

        /**
         * Follows the same pattern as getBaseDbName; locale id 3 gives fts_3.db.
         */
        @JvmStatic
        fun getFtsDbName(): String =
            String.format(LocaleHelper.getCurrentLocale(), "fts_%d.db", AppUtils.getLocaleId(StaticData.lang))
    }

}
