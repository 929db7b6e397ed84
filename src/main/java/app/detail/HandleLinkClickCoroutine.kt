/*
 * Routes a clicked external link by its URL prefix. Read-later links go to handleReadLaterAction
 * on Dispatchers.Default. Open-video links become a YouTube watch URL that is tracked and posted
 * over EventBus. Any other link waits briefly, pauses the forced lifecycle manager, and then shows
 * the preview sheet on the main thread.
 */
package app.detail

import android.util.Log
import app.events.ExternalLinkEvent
import detail.LinkType
import org.greenrobot.eventbus.EventBus
import app.util3.Logger2
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AbstractDetailActivity.HandleLinkClickCoroutine(linkData: ExternalLinkEvent) {
    val url = linkData.url

    if (url.startsWith("fun:read_later/")) {
        withContext(Dispatchers.Default) {
            handleReadLaterAction(linkData)
        }
        return

    } else if (url.startsWith("fun:open_video/")) {
        // Обрабатываем специальный протокол
        val parts = url.split("/").filter(String::isNotEmpty)

        // Пример: fun:open_video/WDt3hgMknDY
        if (parts.size == 2) {
            // After the split drops empty pieces, parts[0] is the scheme prefix and parts[1] is
            // the id. A URL with more or fewer segments goes to the error branch.
            val id = parts[1]
            // Формируем URL для YouTube
            val youtubeUrl = "https://www.youtube.com/watch?v=$id"

            // Открываем видео по ссылке
            TrackerUtils.previewLinkOpen(3, printTitle ?: "", youtubeUrl)
            EventBus.getDefault().post(EventClickUrl(LinkType.VIDEO_LINK, youtubeUrl))

        } else {
            // The parse error is written only when Logger2 reports that the ERROR level is
            // loggable.
            if (Logger2.isLoggable(Log.ERROR))
                Log.e("BaseDetailActivity_V2", "showPreviewLink error parse `fun:open_video/`: $url")
        }
        return
    }

    // Add a small delay before showing modal bottom sheet
    withContext(Dispatchers.Default) {
        delayCoroutine()
    }

    // onPause
    forcedLifecycleManager.onPause()

    // Show BottomSheet
    withContext(Dispatchers.Main) {
        ShowPreviewSheetCoroutine(linkData)
    }
}
