// Stand-in for an internal class of the Sentry session-replay SDK (not served): only the members
// this app's code calls.
package io.sentry.android.replay.capture

class i_2 {
    @JvmField
    val w: MutableList<m_2> = ArrayList()

    @JvmField
    var t: Any? = null
}
