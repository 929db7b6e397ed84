/*
 * Builds a video entry from a cursor row and turns it into in-app link strings. fromCursor reads
 * four string columns by index, parsing the id and title from the first and the YouTube id from
 * the fourth. It returns null when either pattern fails to match.
 */
package com.sylerel.medical.app.data.models

import android.database.Cursor
import app.util2.AppUtils
import java.net.URLEncoder

class VideoInfo(
    private val id: Int,
    val title: String,
    val description: String,
    val previewWebP: String,
    val previewGif: String,
    private val videoContentId: String,
) {
    /**
     * URLEncoder encodes for forms, so a space becomes a plus sign; the title Heart sounds appears
     * as Heart+sounds in readLaterLink.
     */
    fun openVideoLink() = "fun:open_video/" + URLEncoder.encode(videoContentId, "UTF-8")

    fun readLaterLink() = "fun:read_later/video/$id/" + URLEncoder.encode(title, "UTF-8")

    companion object {
        // The pattern is not anchored, so a match may start anywhere in the string; the title
        // group takes everything after the id's slash.
        private val regexVideo = Regex("""x-data://video/([0-9]+)/(.*)""", RegexOption.IGNORE_CASE)

        private val regexYoutube = Regex("""https://www.youtube.com/watch\?v=(.*)""", RegexOption.IGNORE_CASE)

        fun fromCursor(cursor: Cursor): VideoInfo? {
            val urlVideoTemp = cursor.getString(0)
            val descriptionTemp = cursor.getString(1)
            val previewWebPTemp = cursor.getString(2)
            val urlTemp = cursor.getString(3)
            val tempRegex: MatchResult? = regexVideo.find(urlVideoTemp)
            val id = tempRegex?.groups?.get(1)?.value
            val title = tempRegex?.groups?.get(2)?.value
            if (id == null || title == null) return null
            val temp3Regex: MatchResult? = regexYoutube.find(urlTemp)
            val youtubeVideoID = temp3Regex?.groups?.get(1)?.value ?: return null
            val previewGif =
                "https://res.assets-host.example/video/" +
                    "34/" +
                    AppUtils.getLocaleId(StaticData.lang) +
                    "/gif/$id.gif"

            // A slash is inserted only when the stored path lacks one, so thumbs/7.webp and
            // /thumbs/7.webp both end up as base/thumbs/7.webp.
            val previewWebPCorrect =
                "${if (StaticData.module_assets)
                    "file:///android_asset/m" else 
                    "https://appimages.assets-host.example/buckets237"}" + 
                    "${if (previewWebPTemp.startsWith('/')) "" else '/'}$previewWebPTemp"
            // toInt throws NumberFormatException when the digit run is too long for an Int.
            return VideoInfo(
                id.toInt(),
                title,
                descriptionTemp,
                previewWebPCorrect,
                previewGif,
                youtubeVideoID,
            )
        }
    }
}
