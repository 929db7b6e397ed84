/*
 * Shows a WatchLaterToast, switching to the main dispatcher before the call.
 */
package app.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MainDispatchLambda {
    suspend fun run() {
        // Main.immediate runs the block in place when already on the main thread, and dispatches
        // to it otherwise.
        withContext(Dispatchers.Main.immediate) {
            WatchLaterToast().show()
        }
    }
}
