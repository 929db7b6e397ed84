/*
 * Loads HTML into the fragment's web view with app assets as the base URL; no view means no load.
 */
package app.detail

class HtmlLoader(
    private val owner: DetailFragment2,
    private val html: String
) {
    suspend fun load() {
        owner.webView?.loadDataWithBaseURL(
            "file:///android_asset/",
            html,
            "text/html; charset=UTF-8",
            "UTF-8",
            null
        )
    }

}
