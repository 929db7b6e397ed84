/*
 * Shows the given error as a message: it formats the error text into the
 * links_failed_remove_watch_later string, then shows that string on the main thread.
 */
package app.ui.list

import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WatchLaterErrorCoroutine(private val error: Throwable) {

    suspend operator fun invoke() {
        // Uses "Unknown error" when the throwable has no message.
        val message = error.message ?: "Unknown error"
        val appContext = AppLocator.context().resources.getString(R.string.links_failed_remove_watch_later, message)
        // Main.immediate runs the block at once if already on the main thread and switches to it
        // otherwise. Despite its name, appContext holds the formatted text.
        withContext(Dispatchers.Main.immediate){
            ShowMessageCoroutine(appContext)()
        }
    }

}
