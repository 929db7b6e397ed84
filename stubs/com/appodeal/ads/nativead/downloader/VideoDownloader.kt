// Stand-in for an internal class of the Appodeal SDK (not served): only what this app's code
// calls (its constructor); it downloads nothing.
package com.appodeal.ads.nativead.downloader

import android.content.Context

internal class VideoDownloader(val context: Context)
