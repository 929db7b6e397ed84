// Stand-in for an internal class of the Sentry session-replay SDK (not served): only the members
// this app's code calls.
package io.sentry.android.replay.capture

import java.util.Date

abstract class e : n_2 {
    open fun j(): Int? = null

    open fun o(segmentId: Int) {}

    open fun p(date: Date) {}
}
