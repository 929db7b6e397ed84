// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads

object W0_2 {
    @JvmStatic
    fun c(): I3_2 = I3_2()
}
