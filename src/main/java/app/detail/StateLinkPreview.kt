/*
 * Immutable link-preview state. A null linkInfo leaves the sheet's buttons without listeners.
 */
package app.detail

data class StateLinkPreview(
    val nameArticleFrom: String,
    val url: String,
    val linkInfo: LinkInfo?
) {
    override fun toString(): String {
        return "StateLinkPreview(nameArticleFrom=$nameArticleFrom, url=$url, linkInfo=$linkInfo)"
    }
}
