/*
 * Builds a localized failure message from a Throwable and shows it as a toast on the main thread.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowErrorLambda(private val error: Throwable) {
    suspend fun run() {
        // A null error message is replaced by "Unknown error", so the format argument is never
        // null.
        val msg = AppLocator.context().resources.getString(
            R.string.links_failed_add_watch_later,
            error.message ?: "Unknown error"
        )
        // The string is resolved on the calling dispatcher; only the toast call is moved to the
        // main thread.
        withContext(Dispatchers.Main.immediate) { ShowToastLambda(msg).run() }
    }
}
