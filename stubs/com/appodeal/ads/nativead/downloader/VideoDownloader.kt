// Stand-in for an internal class of the Appodeal SDK (not served): only what this app's code
// calls; it downloads nothing.
package com.appodeal.ads.nativead.downloader

import android.content.Context
import android.net.Uri

internal class VideoDownloader(val context: Context) {
    fun download(url: String): Result<Uri> = Result.failure(IllegalStateException("nothing is downloaded"))
}
