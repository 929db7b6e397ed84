/*
 * Builds four word rewriters for search: two swap letters between the Russian and Latin keyboard
 * layouts by key position, and two spell Russian phonetically in each direction. Each one consumes
 * the word from left to right by greedy lookup.
 */
package app.util3

/**
 * Rewrites a whole search word through a letter table, longest key first. [get] gives null when
 * the word holds a letter the table does not know (or comes out empty), so the caller keeps the word as typed; every
 * value is made of letters only, so a rewritten word is still a plain FTS term.
 */
class TranslitMap(private val table: Map<String, String>) {
    /**
     * maxOf throws on an empty table, so every table needs at least one key.
     */
    private val maxKeyLength = table.keys.maxOf { it.length }

    operator fun get(word: String): String? {
        val out = StringBuilder()
        var i = 0
        while (i < word.length) {
            // The longest candidate is tried first, then shorter ones: in translitToNormalMap
            // "shch" becomes "щ" before "sh" or "s" is tried, and "ya" wins over "y".
            var len = minOf(maxKeyLength, word.length - i)
            var value: String? = null
            while (len > 0) {
                value = table[word.substring(i, i + len)]
                if (value != null) break
                len--
            }
            // One unmatched letter ends the rewrite: "Ghbdtn" gives null in
            // translitToNormalCodeMap, whose keys are all lowercase.
            if (value == null) return null
            out.append(value)
            i += len
        }
        // contrarySeqMap on "ъь" maps both letters to empty strings, so it also gives null.
        return out.toString().ifEmpty { null }
    }
}

/**
 * The two key strings must keep the same length and order, because position i in one pairs with
 * position i in the other.
 */
private const val LATIN_KEYS = "qwertyuiopasdfghjklzxcvbnm"
private const val CYRILLIC_KEYS = "йцукенгшщзфывапролдячсмить"

/** Latin letters typed on the Russian keyboard layout: "ghbdtn" -> "привет". */
val translitToNormalCodeMap = TranslitMap(LATIN_KEYS.indices.associate { LATIN_KEYS[it].toString() to CYRILLIC_KEYS[it].toString() })

/** Cyrillic letters typed on the Latin keyboard layout: "руддщ" -> "hello". */
val normalToTranslitCodeMap = TranslitMap(CYRILLIC_KEYS.indices.associate { CYRILLIC_KEYS[it].toString() to LATIN_KEYS[it].toString() })

/**
 * Both е and ё give e, and ъ and ь vanish, so this direction cannot always be reversed; only
 * contrarySeqMap uses it.
 */
private val cyrillicToLatin = mapOf(
    "а" to "a", "б" to "b", "в" to "v", "г" to "g", "д" to "d", "е" to "e", "ё" to "e",
    "ж" to "zh", "з" to "z", "и" to "i", "й" to "y", "к" to "k", "л" to "l", "м" to "m",
    "н" to "n", "о" to "o", "п" to "p", "р" to "r", "с" to "s", "т" to "t", "у" to "u",
    "ф" to "f", "х" to "kh", "ц" to "ts", "ч" to "ch", "ш" to "sh", "щ" to "shch", "ъ" to "",
    "ы" to "y", "ь" to "", "э" to "e", "ю" to "yu", "я" to "ya",
)

/** Russian written in Latin letters: "babochka" -> "бабочка". */
val translitToNormalMap = TranslitMap(
    mapOf(
        "a" to "а", "b" to "б", "v" to "в", "g" to "г", "d" to "д", "e" to "е", "zh" to "ж",
        "z" to "з", "i" to "и", "y" to "ы", "k" to "к", "l" to "л", "m" to "м", "n" to "н",
        "o" to "о", "p" to "п", "r" to "р", "s" to "с", "t" to "т", "u" to "у", "f" to "ф",
        "kh" to "х", "h" to "х", "ts" to "ц", "c" to "ц", "ch" to "ч", "sh" to "ш",
        "shch" to "щ", "sch" to "щ", "yu" to "ю", "ya" to "я", "yo" to "ё", "j" to "й",
        "x" to "кс", "w" to "в", "q" to "к",
    )
)

/** The other way: Russian words in Latin letters, "бабочка" -> "babochka". */
val contrarySeqMap = TranslitMap(cyrillicToLatin)
