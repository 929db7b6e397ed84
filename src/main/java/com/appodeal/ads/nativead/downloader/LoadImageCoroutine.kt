package com.appodeal.ads.nativead.downloader

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.appodeal.ads.ImageData
import com.appodeal.ads.ext.asSuccess

internal class LoadImageCoroutine(
    private val data: ImageData?,
    private val downloaders: AssetDownloaders,
    private val isMainImage: Boolean,
) {

    /**
     * Turns one native ad image into a local form. Remote images go through the shared image
     * downloader, while other image data passes through unchanged. A null image gives null, so
     * absence is kept apart from failure.
     */
    suspend operator fun invoke(): Result<ImageData>? {
        // Only remote images trigger a download, and isMainImage is passed on to the downloader. A
        // download failure stays a failed Result through map.
        return if (data is ImageData.Remote) {
            (downloaders.imageDownloader.value as ImageDownloader).download(data.remoteUrl, isMainImage)
                .map {
                    // A bitmap is wrapped as a drawable with the app's resources. A saved file
                    // path becomes a local URI.
                    when (it) {
                        is BitmapResult -> {
                            ImageData.LocalDrawable(
                                BitmapDrawable(
                                    downloaders.context.resources,
                                    it.imageBitmap
                                )
                            )
                        }
                        is Path -> {
                            ImageData.LocalUri(Uri.parse(it.imagePath))
                        }
                    }
                }
        } else {
            // Image data that is already local is wrapped as a success without any work.
            data?.asSuccess()
        }
    }
}
