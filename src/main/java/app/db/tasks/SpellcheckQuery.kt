package app.db.tasks

import app.util3.Logger2
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import io.requery.android.database.sqlite.SQLiteDatabase

/**
 * Looks up spelling suggestions for a word in a spellfix table; [kind] 0 uses the
 * word table, any other value the names table.
 */
class SpellcheckQuery(
    private val database: SQLiteDatabase,
    private val lang: ConfigSpellcheckForLang,
    private val kind: Int,
) : (String, Int) -> List<String> {
    /**
     * The second argument is accepted to fit the function type but never read.
     */
    override fun invoke(word: String, unusedAlpha: Int): List<String> {
        val matches = mutableListOf<String>()
        val maxScore = lang.maxScore
        val top = lang.top
        val table = if (kind == 0) {
            "spellfix"
        } else {
            "spellfix_names"
        }
        // Only the word is bound; maxScore and top come from remote config and are inlined into
        // the SQL.
        // Where the spellfix1 extension could not be loaded the table can't be read: no
        // suggestions, and the search runs without spelling correction.
        val cursor = try {
            database.query(
                "select  word  from $table " +
                        " where word match ? and score < $maxScore" + " and top=$top",
                arrayOf<Any?>(word),
            )
        } catch (e: android.database.sqlite.SQLiteException) {
            Logger2.logError("SpellcheckQuery", e) { "spellfix lookup in $table" }
            return matches
        }
        if (cursor.moveToFirst()) {
            do {
                val candidate = cursor.getString(0)
                // Strictly longer: with minLengthWordForSpellcheck 3, "cat" is dropped and "cats"
                // kept.
                if (candidate.length > lang.minLengthWordForSpellcheck) {
                    matches.add(candidate)
                }
            } while (cursor.moveToNext())
        }
        if (Logger2.isLoggable(android.util.Log.DEBUG)) {
            matches.joinToString(", ") { it }
        }
        cursor.close()
        // Never returns null; no matches gives an empty list. The cursor is closed here.
        return matches
    }
}
