/*
 * Runs ArticleLoader on the Default dispatcher so HTML building starts off the main thread; launch
 * returns only after loading finishes.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleLoadLauncher(
    private val detail: Detail,
    private val owner: DetailFragment2,
    private val list: List<*>
) {
    suspend fun launch() {
        withContext(Dispatchers.Default) {
            ArticleLoader(detail, owner, list).load()
        }
    }
}
