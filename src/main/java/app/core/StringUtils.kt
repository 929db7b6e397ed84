package app.core

/** String joining helpers. */
object StringUtils {
    /** The parts' string forms, one after the other. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** [builder] with the string forms of [parts] appended. */
    @JvmStatic
    fun build(builder: StringBuilder, vararg parts: Any?): String =
        parts.fold(builder) { acc, part -> acc.append(part) }.toString()

    /** The selection of one row: [prefix] (the column and '=') followed by [id]. */
    @JvmStatic
    fun buildWhere(id: Int, prefix: String): String = prefix + id

    /** A regular expression: [pattern] followed by the wildcard [anyRest]. */
    @JvmStatic
    fun wildcardPattern(pattern: String, anyRest: String): String = pattern + anyRest

    /** [text] followed by [suffix]. */
    @JvmStatic
    fun append(text: String, suffix: String): String = text + suffix

    /** True for an http or https address. */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
