// Stand-in for an internal class of the media player library (obfuscated name, in no served
// package): only the members this app's code calls.
package com.google.android.exoplayer2.mediacodec

object a_2 {
    @JvmStatic
    fun s(): Any? = null
}
