/*
 * Shows a toast for a failed watch-later add, filling the string resource with the error's
 * message, or "Unknown error" when that message is null.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LinkPreviewBottomSheet.exceptionLogCoroutine(err: Throwable){
    val message = AppLocator
        .context()
        .resources
        .getString(
            R.string.links_failed_add_watch_later,
            err.message ?: "Unknown error"
        )

    // Runs the toast on the main thread, without re-dispatching when already there.
    withContext(Dispatchers.Main.immediate) {
        this@exceptionLogCoroutine.showTextToast(message)
    }
}
