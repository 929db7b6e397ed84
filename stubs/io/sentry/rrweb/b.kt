// Stand-in for an internal class of the Sentry SDK (obfuscated name, in no served package): only
// the members this app's code calls.
package io.sentry.rrweb

abstract class b {
    @JvmField
    var c: Long = 0
}
