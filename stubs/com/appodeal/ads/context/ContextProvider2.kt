// Stand-in for an internal class of the Appodeal SDK (not served): only the members this app's
// code calls. It holds the application context that the SDK's parts share.
package com.appodeal.ads.context

import android.content.Context

class ContextProvider2 {
    lateinit var applicationContext: Context

    companion object {
        @JvmField
        val instance = ContextProvider2()
    }
}
