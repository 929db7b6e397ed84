// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads

class MediaAssets(
    var icon: ImageData? = null,
    var mainImage: ImageData? = null,
    var video: VideoData? = null,
)
