// Stand-in for an internal class of the Sentry session-replay SDK (not served): only the members
// this app's code calls.
package io.sentry.android.replay.capture

import java.util.Date

class k_2(@JvmField val a: Replay) : m_2 {
    class Replay(@JvmField val w: Date?)

    companion object {
        @JvmStatic
        fun b(segment: k_2, hub: Any?) {}
    }
}
