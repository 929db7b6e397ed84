// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads

import android.net.Uri

sealed class VideoData {
    class Remote(val remoteUrl: String) : VideoData()
    class LocalUri(val uri: Uri) : VideoData()
}

/** No asset is ever loaded. */
fun VideoData?.isLoaded(): Boolean = false
