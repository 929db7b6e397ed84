/*
 * Loads the item by id on the main thread if the activity is still alive, then opens any link once
 * the activity is resumed.
 */
package app.detail.actions

import androidx.lifecycle.lifecycleScope
import app.ui.list.IdType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Загрузка страницы по ID и открытие ссылки
suspend fun BaseItemListActivity.pageInfoLoader(pageInfo: IdType) {
    if (pageInfo.id != null) {
        val id = pageInfo.id!!.toInt()
        withContext(Dispatchers.Default) {
            if (isFinishing || isDestroyed) return@withContext
            withContext(Dispatchers.Main) {
                loadItem(id)
            }

        }
    }
    // Not an else: both an id and a link are handled.
    val linkInfo = pageInfo.linkInfo
    if (linkInfo != null) {
        lifecycleScope.launchWhenResumed {
            openLink(linkInfo)
        }
    }
}
