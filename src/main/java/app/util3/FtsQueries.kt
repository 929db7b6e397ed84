/*
 * Builds SQLite FTS5 query strings for a dictionary search and formats the matched titles for
 * display. A search string is cut to 60 characters, split into letter-and-digit tokens, and turned
 * into up to four MATCH expressions: a NEAR group, OR'ed prefix terms, terms swapped through a
 * mode-selected map, and spellcheck-corrected terms. buildSearchQuery (the definition column of
 * fts) and buildNamesQuery (fts_names) UNION these as ranked tiers; each later tier excludes ids
 * found by earlier ones, and rows are sorted by weighted bm25. toHighlightedHtml colours matched
 * terms in a "||"-delimited row value, and the remaining helpers parse URL-style parameters and
 * join arrays.
 */
package app.util3

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Log
import app.db.tasks.SpellcheckQuery
import app.ui.list.RowType
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import app.util3.Logger2 as AppLog
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.math.min

/**
 * Both branches yield 0, so callers that omit mode get buildMappedTerms' else branch
 * (normalToTranslitCodeMap) and pass 0 to the spellcheck function.
 */
private val DEFAULT_MODE = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    io.sentry.android.core.internal.util.i_2.v()
    0
} else
    0

/**
 * Returns "" when there is nothing to search, otherwise one SQL statement whose rows carry id,
 * highlighted Name, Definition snippet, dictionary flags, TypeRowId and orderBy.
 */
fun buildSearchQuery(searchString: String,
                     correctFunc: SpellcheckQuery,
                  mode: Int = DEFAULT_MODE,
                  useOrUngrouped: Boolean,
                  isName: Boolean
): String {
    val nearQ = buildNearQuery(searchString, isName)
    val m = buildMappedTerms(mode, searchString, isName)
    val orQ = buildOrTerms(searchString, isName)
    // For definitions, orQ and m are never empty because they carry the "definition: " prefix, so
    // nearQ decides: "!!" has no tokens, nearQ is "" and the function returns "".
    if (nearQ.isEmpty() || m.isEmpty() || orQ.isEmpty()) return ""

    // Every tier tags its rows with this constant so a list mixing definition and name rows can
    // tell them apart.
    val t = RowType.DEFINITION.id

    // The spellcheck-corrected tier is only added when ungrouped OR results are requested and
    // separate queries are off. It excludes every id the three main tiers already returned.
    // As in the names query, the tier is skipped when correction gave no terms (an empty MATCH is
    // invalid), e.g. where the spellfix extension is not loaded.
    val unionPart =
         if (useOrUngrouped && !MyApplication.instance.getDataSource().settings.searchSettings.isSeparateQuery &&
             buildCorrectedTerms(searchString, isName, correctFunc, mode).isNotEmpty())
            """
                UNION
                ${buildSnippetQuery(searchString, correctFunc, mode, isName)} and  fts._id not in (
                                select distinct _id from fts where fts MATCH '$nearQ' 
                                union 
                                select distinct _id from fts where fts MATCH '$orQ'
                                union 
                                select distinct _id from fts where fts MATCH '$m'
                        )
                        """.trimIndent()
        else ""


    // Caps the merged result across all tiers, not each tier.
    val v = if (StaticData.isLowEndDevice) 40 else 100

    // FTS5 bm25 is more negative for better matches and ORDER BY is ascending, so the larger
    // column weights (100/20, then 30/6, 10/3, and 4/1 in the corrected tier) push earlier tiers
    // ahead. Column aliases come from the first SELECT only. The "not in" subqueries keep an id in
    // the first tier that matches it.
    val query = """
             SELECT fts._id,
                      highlight(fts,0, '<font color="#6495ED">', '</font>') Name,
                       snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25) Definition,
                       d.is_favorites, 
                       d.Ext, 
                       d.SmallId, 
                         $t as TypeRowId, 
                       bm25(fts, 100.0, 20.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$nearQ'
                UNION
                SELECT  fts._id,
                        highlight(fts,0, '<font color="#6495ED">', '</font>') ,
                        snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25),
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                        $t as TypeRowId, 
                        bm25(fts, 30.0, 6.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$orQ'  and  fts._id not in (select _id from fts where fts MATCH '$nearQ' )
                UNION
                SELECT  fts._id,
                        highlight(fts,0, '<font color="#6495ED">', '</font>') ,
                        snippet(fts,1, '<font color="#6495ED">', '</font>', '…', 25),
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                        $t as TypeRowId, 
                        bm25(fts, 10.0, 3.0)  as orderBy
                FROM fts
                 LEFT JOIN dict.dictionary as d  on d._id=fts._id 
                WHERE fts MATCH '$m'  and  fts._id not in (
                                select distinct _id from fts where fts MATCH '$nearQ'
                                union 
                                select distinct _id from fts where fts MATCH '$orQ'
                        )
                $unionPart
                ORDER BY  orderBy
                LIMIT $v
             """.trimIndent()
    AppLog.log(Log.DEBUG)
    return query
}

/**
 * Same tiered layout as buildSearchQuery but over fts_names with one bm25 weight per tier (100,
 * 30, 10, then 1), joining the dictionary table directly rather than dict.dictionary.
 */
fun buildNamesQuery(searchString: String,
                    correctFunc: SpellcheckQuery,
                    mode: Int = DEFAULT_MODE,
                    useOrUngrouped: Boolean
): String {
    val nearQ = buildNearQuery(searchString, true)
    val m = buildMappedTerms(mode, searchString, true)
    val orQ = buildOrTerms(searchString, true)
    val corrected = buildCorrectedTerms(searchString, true, correctFunc, mode)
    // corrected is computed before this check, so correctFunc runs even when the function then
    // returns "".
    if (nearQ.isEmpty() || m.isEmpty() || orQ.isEmpty()) return ""

    val t = RowType.NAME.id

    // Unlike buildSearchQuery, this tier does not consult isSeparateQuery, and its highlight
    // markers come from search settings instead of the fixed font tag.
    val unionPart = if (useOrUngrouped && corrected.isNotEmpty())
            """
                UNION
                SELECT  fts_names._id,
                        highlight(fts_names,0, '${MyApplication.instance.getDataSource().settings.searchSettings.symbolStartSelected}', '${MyApplication.instance.getDataSource().settings.searchSettings.symbolEndSelected}') ,
                       d.is_favorites,
                       d.Ext, 
                       d.SmallId, 
                      $t as TypeRowId, 
                        bm25(fts_names, 1.0)  as orderBy
                FROM fts_names
                 LEFT JOIN dictionary as d  on d._id=fts_names._id 
                WHERE fts_names MATCH '$corrected'  and  fts_names._id not in (
                                select distinct _id from fts_names where fts_names MATCH '$nearQ' 
                                union 
                                select distinct _id from fts_names where fts_names MATCH '$orQ'
                                union 
                                select distinct _id from fts_names where fts_names MATCH '$m'
                        )
                        """.trimIndent()
        else ""

    val v = if (StaticData.isLowEndDevice) 40 else 100


    val query = """
             SELECT fts_names._id,
                   highlight(fts_names,0, '<font color="#6495ED">', '</font>') as Name,
                   d.is_favorites, 
                   d.Ext, 
                   d.SmallId, 
                   $t as TypeRowId,
                   bm25(fts_names, 100.0)  as orderBy
                FROM fts_names 
                 LEFT JOIN dictionary as d  on d._id=fts_names._id 
                WHERE fts_names MATCH '$nearQ'
                UNION
                SELECT  fts_names._id,
                        highlight(fts_names,0, '<font color="#6495ED">', '</font>') ,
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                      $t as TypeRowId,
                        bm25(fts_names, 30.0)  as orderBy
                FROM fts_names
                 LEFT JOIN dictionary as d  on d._id=fts_names._id 
                WHERE fts_names MATCH '$orQ'  and  fts_names._id not in (select _id from fts_names where fts_names MATCH '$nearQ' )
                UNION
                SELECT  fts_names._id,
                        highlight(fts_names,0, '<font color="#6495ED">', '</font>') ,
                       d.is_favorites,
                       d.Ext,
                       d.SmallId,
                      $t as TypeRowId,
                        bm25(fts_names, 10.0)  as orderBy
                FROM fts_names
                 LEFT JOIN dictionary as d  on d._id=fts_names._id 
                WHERE fts_names MATCH '$m'  and  fts_names._id not in (
                                select distinct _id from fts_names where fts_names MATCH '$nearQ'
                                union 
                                select distinct _id from fts_names where fts_names MATCH '$orQ'
                        )
                $unionPart
                ORDER BY  orderBy
                LIMIT $v
             """.trimIndent()
    AppLog.log(Log.DEBUG)
    return query
}

/**
 * Produces the spellcheck tier alone, with no ORDER BY or LIMIT; buildSearchQuery appends its own
 * "and fts._id not in (...)" clause to the WHERE here. Highlight, snippet and ellipsis markers
 * come from search settings, and the snippet is capped at 25 tokens.
 */
fun buildSnippetQuery(
    searchString: String,
    correctFunc: SpellcheckQuery,
    mode: Int = DEFAULT_MODE,
    isName: Boolean
): String {
    val corrected =  buildCorrectedTerms(searchString, isName, correctFunc,  mode)
    val s = MyApplication.instance.getDataSource().settings.searchSettings.symbolStartSelected
    val e = MyApplication.instance.getDataSource().settings.searchSettings.symbolEndSelected
    val d = MyApplication.instance.getDataSource().settings.searchSettings.symbolRemovedText

    val t = RowType.DEFINITION.id
    return """          
            SELECT  fts._id,
                    highlight(fts,0, '$s', '$e') ,
                    snippet(fts,1, '$s', '$e', '$d', 25),
                   d.is_favorites,
                   d.Ext, 
                   d.SmallId, 
                    $t as TypeRowId, 
                    bm25(fts, 4.0, 1.0)  as orderBy
            FROM fts
             LEFT JOIN dict.dictionary as d  on d._id=fts._id 
            WHERE fts MATCH '$corrected' 
            """.trimIndent()
}

/**
 * Input "Acute pain||pain||acute pain" finds "pain" at 6 in parts[2] and returns "Acute <font
 * color=\"#6495ED\">pain</font>" parsed as HTML.
 */
fun toHighlightedHtml(text: String): Spanned {
    val delimiter = "||"
    val parts = text.split(delimiter)

    // Expect exactly 3 parts: [0] = title HTML, [1] = space-separated terms, [2] = normalized title searched for the terms
    if (parts.size != 3)
        // Any other number of "||" sections, including none, is rendered as plain HTML unchanged.
        return Html.fromHtml(text)

    val middleHtml = parts[0]
    val plainSource = parts[2]

    // Take up to 10 non-empty tokens
    val terms = parts[1]
        .split(" ")
        .filter { it.isNotEmpty() }
        .take(10)

    // Applies when parts[1] is blank or only spaces.
    if (terms.isEmpty()) {
        val s = middleHtml
        return Html.fromHtml(s)
    }

    val sb = StringBuilder()
    var lastIndex = 0

    // Offsets found in plainSource are used directly as substring bounds in middleHtml, so both
    // strings are read at the same character positions.
    while (lastIndex < middleHtml.length) {
        // Find the earliest term occurrence (priority = appears first in plainSource)
        val nextMatch = terms
            .mapNotNull { term ->
                val idx = plainSource.indexOf(term, lastIndex)
                // indexOf is case-sensitive and starts at lastIndex, so text already emitted is
                // never matched again.
                if (idx >= 0) idx to term else null
            }
            .minByOrNull { it.first }

        if (nextMatch == null) {
            // No more matches — append remainder and exit
            sb.append(middleHtml.substring(lastIndex))
            break
        }

        val (index, matchedTerm) = nextMatch

        // Append text before match
        sb.append(middleHtml.substring(lastIndex, index))

        // Append highlighted term
        sb.append("<font color=\"#6495ED\">")
        // The highlighted span has the matched term's length, even where the HTML title's
        // characters differ from the term.
        sb.append(middleHtml.substring(index, index + matchedTerm.length))
        sb.append("</font>")

        // Move past match
        lastIndex = index + matchedTerm.length
    }

    val s = sb.toString()
    return Html.fromHtml(s)
}

/**
 * "UTF-8" is a charset every Java platform must support; malformed percent escapes make URLDecoder
 * throw IllegalArgumentException instead.
 */
@Throws(UnsupportedEncodingException::class)
fun parseQueryParams(query: String): LinkedHashMap<String, String> {
    val query_pairs: LinkedHashMap<String, String> = LinkedHashMap()
    // dropLastWhile removes only trailing empty pieces, so "a=1&" yields one pair while an empty
    // pair in the middle reaches the loop and is skipped by the "=" check.
    val pairs: Array<String> =
        query.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (pair in pairs) {
        // A pair without "=" gives idx = -1 and is skipped. A repeated key keeps its last value,
        // but keeps the position where it first appeared.
        val idx = pair.indexOf("=")
        if (idx < 0) continue
        val key = URLDecoder.decode(pair.substring(0, idx), "UTF-8")
        // Only the first "=" splits, so "k=a=b" stores value "a=b"; "+" decodes to a space, so
        // "b=x+y" gives "x y".
        val value = URLDecoder.decode(pair.substring(idx + 1), "UTF-8")
        query_pairs[key] = value
    }
    return query_pairs
}

fun buildOrTerms(
    searchString: String,
    isName: Boolean
): String {

    // Names search the whole fts_names row, while definitions are restricted to the definition
    // column by this FTS5 column filter.
    val field = if (isName) "" else "definition: "

    // The mapped-term and near-query builders cut the input the same way, at 60 characters and on
    // every run of non-letter, non-digit characters. With ORs between the tokens, no token can
    // hold a quote or FTS5 syntax. Each term becomes a prefix query (term*) before it is spliced
    // into the MATCH string; FTS5 rejects a leading '*' ("*term*" is a syntax error).
    return field+ normalizeText(searchString.substring(0, searchString.length.coerceAtMost(60)))
        .trim()
        .split("[^\\p{L}\\p{Nd}]+".toRegex())
        .filter { it.isNotEmpty() }
        .joinToString(" OR ") { f -> "${f.trim()}*" }
        .trim()
}

/**
 * Returns "" or field plus OR'ed prefix terms; for "ab heart" it keeps "ab" and replaces "heart"
 * with whatever correctFunc("heart", mode) lists.
 */
fun buildCorrectedTerms(
    searchString: String,
    isName: Boolean,
    correctFunc: (String, Int) -> List<String>,
    mode: Int  // 1 - translit code to original, 0 - original to translit
): String {
    val field = if (isName) "" else "definition: "

    val tokens = normalizeText(searchString.substring(0, searchString.length.coerceAtMost(60)))
        .trim()
        .split("[^\\p{L}\\p{Nd}]+".toRegex())
        .filter { it.isNotEmpty() }

    // Tokens under 3 characters skip correction; a longer token for which correctFunc returns an
    // empty list drops out of the query.
    val lst = tokens.flatMap { f ->
        if (f.length<3) return@flatMap listOf(f)
        else
        correctFunc.invoke(f, mode)
    }

    // With no terms this returns "" (not the bare field prefix), so callers' isNotEmpty checks
    // catch it for names and definitions alike.
    if (lst.isEmpty()) return ""
    return field + lst.joinToString(" OR ") { "${it.trim()}*"}
        .trim()
}

/**
 * Each token is replaced by its entry in the map chosen by mode, or kept when the map has none;
 * unlike the OR and corrected builders, no "*" prefix marker is added.
 */
fun buildMappedTerms(
    mode: Int, searchString: String,
    isName: Boolean
): String {

    val field = if (isName) "" else "definition: "

    return field +
           normalizeText(searchString.substring(0, searchString.length.coerceAtMost(60)))
            .trim()
            .split("[^\\p{L}\\p{Nd}]+".toRegex())
            .filter { it.isNotEmpty() }
            .joinToString(" OR ") { f ->
              when (mode) {
                  // Lookups are by exact token, so a token is only swapped when the map holds that
                  // whole string.
                  1 -> translitToNormalCodeMap[f] ?: f
                  1000 -> translitToNormalMap[f] ?: f
                  2000 -> contrarySeqMap[f] ?: f

                    else -> normalToTranslitCodeMap[f] ?: f
                }
            }
           .trim()

}

/**
 * "heart, failure" becomes "definition: NEAR(heart failure,25)", matching rows where both tokens
 * lie within 25 tokens of each other; a single token is just that token.
 */
private fun buildNearQuery(searchString: String, isName: Boolean): String {

    val tokens = normalizeText(searchString.substring(0, min(searchString.length, 60)) )
       .trim()
       .split("[^\\p{L}\\p{Nd}]+".toRegex())
       .filter { it.isNotEmpty() }

   // Returns "" for input with no letters or digits, which the query builders use as their signal
   // to return "".
   return if (tokens.isNotEmpty()) {
       val field = if (isName) "" else "definition: "
       buildString {
           append(field)
           append("NEAR(")
           append(tokens.toTypedArray().joinToString(separator = " ") { token -> token.trim() })
           append(",25)")
       }
   } else ""
}

/**
 * Replaces each character, one for one, so "a-b" becomes "a b" with its length unchanged; the
 * callers then split on the spaces.
 */
fun normalizeText(str: String): String {
    val plainText = str.replace("[^\\p{L}\\p{Nd}]".toRegex(), " ")
    return plainText
}

/**
 * Never returns null: an empty array gives "" and ["a", null] gives "a, null", because a null
 * element is appended as the text "null".
 */
fun joinWithComma(aArr: Array<out String?>): String? {
    return buildString {
        for ((i) in aArr.withIndex()) {
            if (i > 0) {
                append(", ")
            }
            append(aArr[i])
        }
    }
}
