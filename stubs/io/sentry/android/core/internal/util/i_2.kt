/* Stand-in for Sentry's Android SDK internals (not served): only the members this app's code calls. */
package io.sentry.android.core.internal.util

/** Build-version check helper. */
object i_2 {
    fun v() {}
}
