// Stand-in for an internal class of the Sentry session-replay SDK (not served): only the members
// this app's code calls.
package io.sentry.android.replay.capture

interface b {
    fun invoke()
}
