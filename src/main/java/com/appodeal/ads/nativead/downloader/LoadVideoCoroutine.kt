package com.appodeal.ads.nativead.downloader

import com.appodeal.ads.VideoData
import com.appodeal.ads.ext.asSuccess

internal class LoadVideoCoroutine(
    private val data: VideoData?,
    private val downloaders: AssetDownloaders
) {

    /**
     * Turns one native ad video into a local form. Remote videos are downloaded to a URI, other
     * video data passes through, and null stays null.
     */
    suspend operator fun invoke(): Result<VideoData>? {
        return if (data is VideoData.Remote) {
            (downloaders.videoDownloader.value as VideoDownloader).download(data.remoteUrl)
                .map { uri ->
                    VideoData.LocalUri(uri)
                }
        } else {
            // Video data that is not remote needs no download, so it is returned as a success.
            data?.asSuccess()
        }
    }
}
