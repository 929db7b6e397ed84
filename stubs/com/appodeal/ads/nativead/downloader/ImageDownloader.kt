// Stand-in for an internal class of the Appodeal SDK (not served): only what this app's code
// calls; it downloads nothing.
package com.appodeal.ads.nativead.downloader

import android.content.Context

internal class ImageDownloader(val context: Context) {
    fun download(url: String, isMainImage: Boolean): Result<DownloadResult> =
        Result.failure(IllegalStateException("nothing is downloaded"))
}
