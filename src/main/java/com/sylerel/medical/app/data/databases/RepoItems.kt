/*
 * RepoItems is a singleton over the dictionary database helper. It exposes cursors for favorites,
 * history and watch-later, install and upgrade checks, and lookups that turn query rows into
 * Title, LinkInfo, CategoryInfo and VideoInfo models. Blocking checks and some queries move to
 * Dispatchers.IO through withContext or flowOn, while cursor reading stays on the caller's
 * context. Failed lookups are logged to Crashlytics, with Logger2 as a fallback if that logging
 * throws. The caller then gets a placeholder Title, null, an empty list or an onError callback
 * instead of the exception.
 */
package com.sylerel.medical.app.data.databases

import android.database.Cursor
import android.text.TextUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.data.models.VideoInfo
import app.db.tasks.DataUpdateEvent
import app.db.tasks.DatabaseCopyFlow
import app.db.tasks.DatabaseExistsCheck
import app.db.tasks.DatabaseFileCheck
import app.db.tasks.DatabaseVersionCheck
import app.db.tasks.DictionaryByNameQuery
import app.db.tasks.DictionaryDatabaseHelper
import app.db.tasks.FavoriteItem
import app.detail.LinkInfo
import detail.LinkType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import app.util3.Logger2
import app.util2.AppUtils

object RepoItems {
    fun favoritesUrls(): Cursor? {
        return db.queryFavorites()
    }

    /**
     * Each read asks MyApplication's databaseHolder again and nothing is cached here, so methods
     * that use the helper more than once copy it into a local first.
     */
    val db: DictionaryDatabaseHelper
        get() {
            val f = MyApplication.instance.databaseHolder.A()
            return f
        }

    fun historyUrls(): Cursor? {
        return db.queryHistoryUrls()
    }

    /**
     * Unlike most members, this gets the helper through DictionaryDatabaseHelper.getInstance with
     * the application context rather than through db, and runs the check on IO.
     */
    suspend fun needInstallOrUpgradeBase(): Boolean {
        val helper = DictionaryDatabaseHelper.getInstance(MyApplication.appContext)
        return withContext(Dispatchers.IO) {
            DatabaseExistsCheck(helper)()
        }
    }

    /**
     * Only the upstream copy work is moved to IO by flowOn; the collector keeps its own context.
     */
    fun installOrUpgradeFts(): Flow<Any?> {
        val helper = db
        return DatabaseCopyFlow(helper).create().flowOn(Dispatchers.IO)
    }

    suspend fun needInstallFts(): Boolean {
        val helper = DictionaryDatabaseHelper.getInstance(MyApplication.appContext)
        return withContext(Dispatchers.IO) {
            DatabaseFileCheck(helper)()
        }
    }

    suspend fun needInstallOrUpgradeFts(): Boolean {
        return withContext(Dispatchers.IO) {
            DatabaseVersionCheck(db)()
        }
    }

    /**
     * Expects column 0 to be an Int and column 1 a String, in that order.
     */
    fun getCategoryInfo(cursor: DataUpdateEvent): CategoryInfo {
        return CategoryInfo(cursor.getInt(0), cursor.getString(1))
    }

    /**
     * Column order must be id, LinkUrl, Type, Abstract, MainImage, ExternalUrl, the same order the
     * SELECT in the url overload aliases them to.
     */
    fun getLinkInfo(cursor: DataUpdateEvent): LinkInfo {
        val id = cursor.getInt(0)
        val LinkUrl = cursor.getString(1)
        val linkType = LinkType.findTypeById(cursor.getInt(2))
        val Abstract = cursor.getString(3)
        val externalUrl = cursor.getString(5).replace("x-data://", "")
        val mainImage = getValidMainImage(cursor.getString(4))
        return LinkInfo(id, LinkUrl, linkType, Abstract, mainImage, externalUrl)
    }

    /**
     * Returns only the first matching row, and null both when no row matches and when anything
     * throws, including a null baseDatabase hitting the !! operator.
     */
    fun getLinkInfo(url: String): LinkInfo? {
        try {
            val sql = "SELECT  _id as id, LinkUrl, Type, Abstract, MainImage, ExternalUrl  FROM linksInfo  WHERE LinkUrl=?"
            // use closes the cursor even when the early return leaves the block.
            db.baseDatabase!!.query(sql, arrayOf<Any>(url)).use { cursor ->
                if (cursor.moveToFirst()) return getLinkInfo(cursor)
            }
        } catch (e: Throwable) {
            val message = "RepoItems.getLinkInfo url:" + url
            try {
                // The message is built from a non-empty literal, so this check passes and the log
                // call runs before the exception is recorded.
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
            return null
        }
        return null
    }

    suspend fun getTitleById(titleId: Int): Title {
        // The placeholder has id -1, which callers can test to tell a missing or failed lookup
        // from a real title.
        var title: Title = Title(-1, "not find title for: " + titleId, "", 0, null, 0)
        try {
            val helper = db
            // Only the query runs on IO; moving through and reading the cursor happens back on the
            // caller's dispatcher.
            val cursor = withContext(Dispatchers.IO) {
                helper.queryById(titleId)
            }
            cursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Column 0 is skipped here and the titleId argument is used as the id instead.
                    val title1: String = cursor.getString(1)
                    val webUrl: String? = cursor.getString(2)
                    val categoryId = cursor.getInt(3)
                    val decoration: Int = cursor.getInt(4)
                    title = Title(titleId, title1, null, decoration, webUrl, categoryId)
                }
            }
        } catch (e: Throwable) {
            val message = "RepoItems.getTitleById is error"
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
        }
        return title
    }

    suspend fun getTitleByName(name: String): Title {
        var title: Title = Title(-1, "not find item by name: " + name, "", 0, null, 0)
        try {
            val helper = db
            // The query object is built and then invoked as a function on IO; the resulting rows
            // are read like those of getTitleById but keep column 0 as the id.
            val cursor = withContext(Dispatchers.IO) { DictionaryByNameQuery(name, helper)() }
            cursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    val id: Int = cursor.getInt(0)
                    val title1: String = cursor.getString(1)
                    val webUrl: String? = cursor.getString(2)
                    val categoryId = cursor.getInt(3)
                    val decoration: Int = cursor.getInt(4)
                    title = Title(id, title1, null, decoration, webUrl, categoryId)
                }
            }
        } catch (e: Throwable) {
            val message = "RepoItems.getTitleByName is error"
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
        }
        return title
    }

    suspend fun getTitleByEntityId(me: Int): Title {
        var title: Title = Title(-1, "not find item by me: " + me, "", 0, null, 0)
        try {
            // prepareAsync is called without withContext, so the query runs on whatever dispatcher
            // the caller uses; me is passed through as the extra last Title argument.
            db.prepareAsync(me).use { cursor ->
                if (cursor.moveToFirst()) {
                    val id: Int = cursor.getInt(0)
                    val title1: String = cursor.getString(1)
                    val webUrl: String? = cursor.getString(2)
                    val categoryId = cursor.getInt(3)
                    val decoration: Int = cursor.getInt(4)
                    title = Title(id, title1, null, decoration, webUrl, categoryId, me)
                }
            }
        } catch (e: Throwable) {
            val message = "RepoItems.getTitleByEntityId is error"
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
        }
        return title
    }

    fun watchLaterList(): Cursor? {
        return db.queryWatchLater()
    }

    fun getListVideoLinks(id: Int): List<VideoInfo> {
        val result: MutableList<VideoInfo> = ArrayList<VideoInfo>()
        // For id 5 the WHERE clause becomes v.rowid=91797976; the id is an Int concatenated into
        // the SQL, so no quoting is involved.
        val helper = db
        // video rows are keyed by the link id shifted by a fixed offset
        val sql =
            "select LinkUrl, Abstract, MainImage,   ExternalUrl\n" +
                    "from videoToLink v\n" +
                    "inner join linksInfo l on l._id=v.linkId\n" +
                    "where v.rowid=" + (91797971 + id)
        // A failing query gives a null cursor and so an empty list, without the Crashlytics
        // reporting the other lookups do.
        val cursor: Cursor? = try {
            helper.baseDatabase?.query(sql)
        } catch (e: Exception) {
            null
        }
        cursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                // do/while after moveToFirst makes sure the first row is read before advancing;
                // rows for which fromCursor returns null are dropped.
                do {
                    val videoInfo = VideoInfo.fromCursor(cursor)
                    if (videoInfo != null) {
                        result.add(videoInfo)
                    }
                } while (cursor.moveToNext())
            }
        }
        // Returns a read-only copy of the mutable list built above.
        return result.toList()
    }

    fun addWatchLaterByLink(url: String) {
        db.addToWatchLater(url)
    }

    /**
     * Same column layout and conversions as the DataUpdateEvent overload, for a plain android
     * Cursor.
     */
    fun getLinkInfo(cursor: Cursor): LinkInfo {
        val id = cursor.getInt(0)
        val LinkUrl = cursor.getString(1)
        val type = cursor.getInt(2)
        val linkType = LinkType.findTypeById(type)
        val Abstract = cursor.getString(3)
        var mainImage = cursor.getString(4)
        val externalUrl = cursor.getString(5).replace("x-data://", "")
        mainImage = RepoItems.getValidMainImage(mainImage)
        return LinkInfo(
            id,
            LinkUrl,
            linkType, Abstract, mainImage, externalUrl
        )
    }

    /**
     * Not suspend, so execSQL runs on the caller's thread; onRemove fires only after the delete
     * succeeds, otherwise the error is reported and handed to onError.
     */
    fun removeWatchLater(id: Int, onRemove: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            // Table name and id are formatted straight into the statement, e.g. id 7 gives "delete
            // from  watchLater where Id=7".
            val sql = "delete from  %s where Id=%s".format("watchLater", id)
            db.baseDatabase!!.execSQL(sql)
            onRemove()
        } catch (e: Throwable) {
            val message = "RepoItems.removeWatchLater id:" + id
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
            onError(e)
        }
    }

    /**
     * Both callbacks run on the caller's context after withContext returns; because onToggle sits
     * inside the try, an exception thrown by it is also reported and sent to onError.
     */
    suspend fun toggleWatchLater(id: Int, onToggle: () -> Unit, onError: (Throwable) -> Unit) {
        try {
            withContext(Dispatchers.IO) { db.toggleWatchLater(id) }
            onToggle()
        } catch (e: Throwable) {
            val message = "RepoItems.addWatchLater id:" + id
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
            onError(e)
        }
    }

    /**
     * Same flow as the id overload but keyed by url, with the url included in the logged message.
     */
    suspend fun toggleWatchLater(
        url: String,
        onToggle: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            withContext(Dispatchers.IO) {
                db.toggleWatchLater(url)
            }
            onToggle()
        } catch (e: Throwable) {
            val message = "RepoItems.addWatchLaterByUrl url:" + url
            try {
                if (!TextUtils.isEmpty(message)) {
                    FirebaseCrashlytics.getInstance().log(message)
                }
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (ex: Throwable) {
                Logger2.logError("ExceptionUtils", ex) {
                    "logException: " + e.message + "  msg:" + message
                }
            }
            onError(e)
        }
    }

    fun addHistoryByUrl(linkUrl: String) {
        db.addToHistory(linkUrl)
    }

    // Relative image paths are resolved against the bundled assets or the remote image bucket
    private fun getValidMainImage(imageUrl: String): String {
        var imageUrl = imageUrl
        // The "http" prefix test also matches "https", so any absolute web URL is returned
        // unchanged.
        if (imageUrl.startsWith("http")) return imageUrl
        var baseUrl: String =
            if (StaticData.module_assets) "file:///android_asset/m" else "https://images.example/buckets237"
        var del: String = ""
        if (!imageUrl.startsWith("/")) del = "/"
        imageUrl = baseUrl + del + imageUrl
        return imageUrl
    }

    fun addFavorite(urlItem: String) {
        // The favorite is stored together with the locale id derived from StaticData.lang, so the
        // same url can be marked separately for each language.
        db.markFavorite(FavoriteItem(AppUtils.getLocaleId(StaticData.lang), urlItem))
    }
}
