/*
 * Fetches at most one dictionary row whose Name equals the given name once both sides pass through
 * lowerStr.
 */
package app.db.tasks

import android.database.Cursor

class DictionaryByNameQuery(
    private val name: String,
    private val owner: DictionaryDatabaseHelper,
) {
    operator fun invoke(): Cursor {
        // The name is inlined into the SQL, so each single quote becomes a double quote; for
        // example, a'b becomes a"b.
        val safeName = name.replace("'", "\"")
        val query = """
            SELECT _id, Name, Ext, SmallId, is_favorites
            FROM dictionary
            WHERE lowerStr(Name) = lowerStr('$safeName')
            LIMIT 1
            """.trimIndent()
        return owner.baseDatabase?.query(query)
            ?: throw IllegalStateException("Database is not initialized")
    }
}
