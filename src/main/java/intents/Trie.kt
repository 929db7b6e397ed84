/*
 * Null, empty and blank addresses give null instead of a Uri. Any other address is parsed as is,
 * with no check that it is valid.
 */
package intents

import android.net.Uri
import app.imagesearch.SearchSupport

/** Opens store and web links: follows the link's redirects, then parses the final address. */
class Trie {
    /** Follows HTTP redirects of a link (see [SearchSupport.resolveRedirects]). */
    val redirectResolver = SearchSupport

    companion object {
        /** The parsed address, or null when there is none. */
        @JvmStatic
        fun resolve(url: String?): Uri? {
            if (url.isNullOrBlank()) return null
            return Uri.parse(url)
        }
    }
}
