// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads

import android.graphics.drawable.Drawable
import android.net.Uri

sealed class ImageData {
    class Remote(val remoteUrl: String) : ImageData()
    class LocalDrawable(val drawable: Drawable) : ImageData()
    class LocalUri(val uri: Uri) : ImageData()
}

/** No asset is ever loaded. */
fun ImageData?.isLoaded(): Boolean = false
