/*
 * Shows the watch-later added toast on the main dispatcher, without re-dispatching when already on
 * it.
 */
package app.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LinkPreviewBottomSheet.postWatchLaterAddedMessage() {
    withContext(Dispatchers.Main.immediate) {
        this@postWatchLaterAddedMessage.showWatchLaterAddedMessage()
    }
}
