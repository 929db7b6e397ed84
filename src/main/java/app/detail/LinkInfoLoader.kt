/*
 * Looks up link info for a URL through RepoItems and posts it with the article name as a
 * StateLinkPreview. A failed lookup is logged and posts nothing.
 */
package app.detail

import app.util3.Logger2 as Logger
import com.sylerel.medical.app.data.databases.RepoItems

class LinkInfoLoader(
    private val url: String,
    private val holder: AppViewModel,
    private val articleName: String,
) {
    fun load() {
        try {
            val linkInfo = RepoItems.getLinkInfo(url)
            holder.uiState.postValue(StateLinkPreview(articleName, url, linkInfo))
        } catch (e: Exception) {
            Logger.e("DetailViewModel", e) {}
        }
    }
}
