/*
 * Shows one article: builds its HTML, loads it into the fragment's web view on the main thread,
 * records the view, then writes a history entry on the IO dispatcher.
 */
package app.detail

import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.VideoInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleLoader(
    private val detail: Detail,
    private val owner: DetailFragment2,
    private val list: List<*>
) {
    suspend fun load() {
        val cont = owner.requireContext()
        // Only VideoInfo items from the list reach the HTML; other types and nulls are dropped.
        val html = detail.buildHtml(cont, list.filterIsInstance<VideoInfo>())

        withContext(Dispatchers.Main.immediate) {
            HtmlLoader(owner, html).load()
        }
        StaticData.update(owner.requireContext())
        TrackerUtils.viewItem("article", StaticData.lang, detail.name)

        withContext(Dispatchers.IO) {
            HistoryInserter(owner, detail).insert()
        }
    }

}
