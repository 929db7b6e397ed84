package app.events

/**
 * A link tapped inside the article's WebView, URL-decoded.
 */
class ExternalLinkEvent(val url: String) {
    /** The same link, under the name the read-later handler reads. */
    val actionUrl: String
        get() = url
}
