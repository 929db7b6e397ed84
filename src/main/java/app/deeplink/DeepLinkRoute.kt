package app.deeplink

/**
 * Targets a deep link can open; [path] is the UriMatcher pattern on the links host, and the
 * ordinal is the match code.
 */
enum class DeepLinkRoute(val path: String) {
    /** The start screen. */
    HOME("home"),

    /** The premium screen; the last path segment is the sale id. */
    PREMIUM_BAY_ACTIVITY("premium/*"),

    /** A page: segment 1 is the language code, segment 2 the encoded internal url. */
    SPECIFIC("page/*/*"),
}
