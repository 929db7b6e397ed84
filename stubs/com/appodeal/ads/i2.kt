// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls.
package com.appodeal.ads

class i2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var r: Any? = null
}
