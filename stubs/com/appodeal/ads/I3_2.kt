// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads

import com.appodeal.ads.unified.UnifiedAdCallbackClickTrackListener

open class I3_2 {
    open fun e(a: Any?, adObject: i2, r: Any?, listener: UnifiedAdCallbackClickTrackListener) {}
}
