// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads.nativead

import com.appodeal.ads.MediaAssets

class a_2(@JvmField val b: Content) {
    class Content(val mediaAssets: MediaAssets)
}
