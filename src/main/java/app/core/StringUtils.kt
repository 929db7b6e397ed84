package app.core

/** String joining helpers. */
object StringUtils {
    /** The parts' string forms, one after the other. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** [text] followed by [suffix]. */
    @JvmStatic
    fun append(text: String, suffix: String): String = text + suffix

    /** True for an http or https address. */
    @JvmStatic
    fun isHttpUrl(url: String?): Boolean =
        url != null && (url.startsWith("http://", true) || url.startsWith("https://", true))
}
