/*
 * Runs the two steps for a loaded Detail in order: parsing through the activity off the main
 * thread, then header and menu updates on the main thread.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DetailLoader(
    private val activity: AbstractDetailActivity,
    private val detail: Detail,
) {
    suspend fun load() {
        // Parsing finishes before DetailContentLoader starts, so its menu invalidation sees
        // whatever the parse set.
        withContext(Dispatchers.Default) { activity.ParseDetailCoroutine(detail) }
        withContext(Dispatchers.Main.immediate) {
            val loader = DetailContentLoader(activity, detail)
            loader.load()
        }
    }
}
