// Stand-in for an internal class of the Sentry session-replay SDK (not served): only the members
// this app's code calls.
package io.sentry.android.replay

import io.sentry.android.replay.capture.n_2

class ReplayIntegration {
    @JvmField
    var m: n_2? = null
}
