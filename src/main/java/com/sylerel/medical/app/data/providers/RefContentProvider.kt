package com.sylerel.medical.app.data.providers

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import com.appodeal.ads.utils.reflection.AppLocator
import app.provider.FavoriteContract
import app.provider.HistoryContract
import app.core.StringUtils
import app.util3.Logger2

/**
 * Serves dictionary entries, favorites, history, blocks and image URL lists by URI code; each call
 * fetches the database helper through AppLocator.application() and opens it itself, since onCreate sets nothing up.
 */
class RefContentProvider : ContentProvider() {
    /**
     * Returning true tells the framework the provider is ready, even though no database has been
     * opened yet.
     */
    override fun onCreate(): Boolean {
        return true
    }

    /**
     * List-style codes get the dir MIME type and single-item codes get the item type, both built
     * from the same two strings; an unmatched URI (UriMatcher.NO_MATCH) throws.
     */
    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            CONTENT_URI -> "vnd.android.cursor.dir/titles"
            INTENT_SEARCH_URI_MATCHER_ID, FAVORITES_URI_MATCHER_ID, HISTORY_URI_MATCHER_ID, INTENT_GET_URLS_URI_MATCHER_ID, WATCH_LATER_ID, CONTENT_URI_CATEGORIES_MATCHER_ID -> "vnd.android.cursor.dir/titles"
            FAVORITE_URI_MATCHER_ID, INTENT_DETAIL_BY_ID, INTENT_DETAIL_BY_URL_MATCHER_ID, HISTORY_ITEM_URI_MATCHER_ID, INTENT_DETAIL_BY_BLOCK_URI_MATCHER_ID, CONTENT_URI_ITEM -> "vnd.android.cursor.item/detail"
            else -> throw UnsupportedOperationException("Unknown uri: $uri")
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null
        try {
            val dictionaryDatabaseHelper = AppLocator.application().databaseHolder.A()
            dictionaryDatabaseHelper.openBaseDatabase()
            when (uriMatcher.match(uri)) {
                CONTENT_URI, FAVORITES_URI_MATCHER_ID -> {
                    // Only the exact string "true" turns favorites on: titles?favorites=true gives
                    // queryEntries(true), while favorites=1 or a missing parameter gives false.
                    val isFavorite = "true" == uri.getQueryParameter(QUERY_PARAM_FAVORITES)
                    cursor = dictionaryDatabaseHelper.queryEntries(isFavorite)
                }

                INTENT_DETAIL_BY_ID -> {
                    // A non-numeric segment such as detail/abc throws NumberFormatException, which
                    // the catch below turns into a null result.
                    val itemId = uri.lastPathSegment!!.toInt()
                    cursor = dictionaryDatabaseHelper.queryById(itemId)
                }

                // Each flag is true whenever its parameter is present, whatever its value, so
                // search?filter=x&search_by_name= searches by name.
                INTENT_SEARCH_URI_MATCHER_ID -> cursor = dictionaryDatabaseHelper.search(
                        uri.getQueryParameter("filter"),
                        uri.getQueryParameter("search_by_name") != null,
                        uri.getQueryParameter("search_by_fulltext") != null
                    )

                FAVORITE_URI_MATCHER_ID -> {
                    val itemId = uri.lastPathSegment!!.toInt()
                    // Only this branch passes the caller's projection on; selection, selectionArgs
                    // and sortOrder are ignored by every branch.
                    cursor = dictionaryDatabaseHelper.queryColumnsById(itemId, projection)
                }

                INTENT_DETAIL_BY_URL_MATCHER_ID -> cursor =
                    dictionaryDatabaseHelper.queryByUrl(uri.lastPathSegment!!)

                HISTORY_URI_MATCHER_ID -> cursor = dictionaryDatabaseHelper.queryHistory()
                INTENT_DETAIL_BY_BLOCK_URI_MATCHER_ID -> {
                    val itemId = uri.lastPathSegment!!.toInt()
                    // itemId is already an Int, so only a parsed number is placed into the SQL
                    // text.
                    val sql = "SELECT  Content FROM blocks WHERE _id=$itemId"
                    val database = dictionaryDatabaseHelper.baseDatabase
                    cursor = database!!.query(sql)
                }

                INTENT_GET_URLS_URI_MATCHER_ID -> {
                    val itemId = uri.lastPathSegment!!.toInt()
                    cursor = dictionaryDatabaseHelper.queryUrls(itemId)
                }

                WATCH_LATER_ID -> cursor = dictionaryDatabaseHelper.queryWatchLater()
                CONTENT_URI_CATEGORIES_MATCHER_ID -> {
                    val categoryIdStr = uri.getQueryParameter(CATEGORY_ID)
                    // A missing category_id means category 0; a non-numeric value throws and the
                    // whole query returns null.
                    val categoryId = categoryIdStr?.toInt() ?: 0
                    cursor = dictionaryDatabaseHelper.queryCategory(categoryId)
                }
            }
            // The cursor is handed back open, and closing it is left to the caller.
            return cursor
        } catch (e: Exception) {
            // This also catches the NullPointerException that any !! above throws, for example
            // when baseDatabase is null.
            Logger2.logError("RefContentProvider", e) { uri.toString() }
            return null
        }
    }

    /**
     * Unlike query, insert has no catch, so its failures reach the caller.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val dictionaryDatabaseHelper = AppLocator.application().databaseHolder.A()
        dictionaryDatabaseHelper.openBaseDatabase()
        // The last segment is parsed before matching, so any URI without a numeric last segment
        // throws here, even one that would reach the else branch.
        val itemId = uri.lastPathSegment!!.toInt()
        when (uriMatcher.match(uri)) {
            FAVORITE_URI_MATCHER_ID -> {
                val where = StringUtils.buildWhere(itemId, "_id=")
                val contentValues = ContentValues()
                contentValues.put("is_favorites", 1)
                dictionaryDatabaseHelper.baseDatabase!!.update("dictionary", contentValues, where, null)
                // The update count is not checked, so the returned URI carries itemId even when no
                // dictionary row matched.
                return ContentUris.withAppendedId(FavoriteContract.CONTENT_URI, itemId.toLong())
            }

            HISTORY_ITEM_URI_MATCHER_ID -> {
                // Reuse the latest history row when it already points at this item
                val validation =
                    String.format("SELECT %s, %s FROM %s ORDER BY %s DESC LIMIT 1", "itemId", "_id", "history", "_id")
                val database = dictionaryDatabaseHelper.baseDatabase
                val cursor = database!!.query(validation)
                // use closes the cursor on every exit, including the early return inside the loop.
                cursor.use { validationCursor ->
                    if (validationCursor.moveToFirst()) {
                        do {
                            if (validationCursor.getInt(0) == itemId) {
                                return ContentUris.withAppendedId(
                                    HistoryContract.CONTENT_ITEM_URI,
                                    validationCursor.getInt(1).toLong()
                                )
                            }
                        } while (validationCursor.moveToNext())
                    }
                }
                val contentValues = ContentValues()
                contentValues.put("itemId", itemId)
                val insert = dictionaryDatabaseHelper.baseDatabase!!.insert("history", null, contentValues)
                return ContentUris.withAppendedId(HistoryContract.CONTENT_ITEM_URI, insert)
            }

            else -> return null
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        // Every argument is ignored, and 0 rows are reported.
        return 0
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val helper = AppLocator.application().databaseHolder.A()
        helper.openBaseDatabase()

        when (uriMatcher.match(uri)) {
            FAVORITE_URI_MATCHER_ID -> {
                // The id is parsed only inside this branch, so other URIs fall through to 0
                // without needing a numeric segment.
                val id = uri.lastPathSegment!!.toInt()
                val where = StringUtils.buildWhere(id, "_id=")
                val contentValues = ContentValues()
                contentValues.put("is_favorites", 0)
                return helper.baseDatabase!!.update("dictionary", contentValues, where, null)
            }
        }
        return 0
    }

    companion object {
        /**
         * Every pattern is registered under this authority, so a URI with any other authority gets
         * NO_MATCH.
         */
        private const val CONTENT_AUTHORITY = "com.soft24hours.encyclopedia.butterflies.free.offline.base"
        private const val QUERY_PARAM_FAVORITES = "favorites"
        private const val CATEGORY_ID = "category_id"

        /**
         * These codes are what uriMatcher.match returns and what the when branches compare
         * against, so each must stay distinct.
         */
        private const val CONTENT_URI = 1
        private const val INTENT_DETAIL_BY_ID = 2
        private const val INTENT_SEARCH_URI_MATCHER_ID = 3
        private const val FAVORITES_URI_MATCHER_ID = 4
        private const val FAVORITE_URI_MATCHER_ID = 5
        private const val INTENT_DETAIL_BY_URL_MATCHER_ID = 6
        private const val HISTORY_URI_MATCHER_ID = 7
        private const val HISTORY_ITEM_URI_MATCHER_ID = 8
        private const val INTENT_DETAIL_BY_BLOCK_URI_MATCHER_ID = 9
        private const val CONTENT_URI_ITEM = 10
        private const val INTENT_GET_URLS_URI_MATCHER_ID = 12
        private const val WATCH_LATER_ID = 14
        private const val CONTENT_URI_CATEGORIES_MATCHER_ID = 15

        /**
         * Built once in the companion init and exposed as a plain static field to Java callers.
         */
        @JvmField
        val uriMatcher: UriMatcher

        init {
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
            uriMatcher.addURI(CONTENT_AUTHORITY, "titles", CONTENT_URI)
            uriMatcher.addURI(CONTENT_AUTHORITY, "categories", CONTENT_URI_CATEGORIES_MATCHER_ID)
            // The * matches exactly one segment of any text, so detail/abc matches while
            // detail/1/2 does not.
            uriMatcher.addURI(CONTENT_AUTHORITY, "detail/*", INTENT_DETAIL_BY_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "title/*", CONTENT_URI_ITEM)
            uriMatcher.addURI(CONTENT_AUTHORITY, "detail_by_url/*", INTENT_DETAIL_BY_URL_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "search", INTENT_SEARCH_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "favorites", FAVORITES_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "favorite/*", FAVORITE_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "history", HISTORY_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "history_iem/*", HISTORY_ITEM_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "block_content/*", INTENT_DETAIL_BY_BLOCK_URI_MATCHER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "watch_later", WATCH_LATER_ID)
            uriMatcher.addURI(CONTENT_AUTHORITY, "list_images4item/*", INTENT_GET_URLS_URI_MATCHER_ID)
        }
    }
}
