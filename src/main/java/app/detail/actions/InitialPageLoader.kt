/*
 * Starts loader 0 with this activity as callbacks and, on a fresh start, resolves the "page_name"
 * extra to an item id on a background dispatcher to open it.
 */
package app.detail.actions

import android.os.Bundle
import android.util.Log
import com.sylerel.medical.app.data.models.StaticData
import app.util3.Logger2 as Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseItemListActivity.initialPageLoader(savedInstanceState: Bundle?) {
    supportLoaderManager.initLoader(0, null, this)

    if (savedInstanceState == null) {
        val b = intent.extras

        if (b != null) {
            val pageToOpen = b.getString("page_name", "")!!
            if (pageToOpen.isNotEmpty()) {
                Logger.isLoggable(Log.DEBUG)
                withContext(Dispatchers.Default) {
                    if (isFinishing || isDestroyed) return@withContext

                    val id = StaticData.getItemIdByPartialUrl(pageToOpen)

                    // The else pairs with the inner if: a null id does nothing, while 0 or below
                    // calls openLink with the raw name.
                    if (id != null) if (id > 0) {
                        withContext(Dispatchers.Main) {
                            loadItem(id)
                        }
                    } else openLink(pageToOpen)
                }
            }
        }
    }
}
