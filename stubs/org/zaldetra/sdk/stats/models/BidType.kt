// Stand-in for an internal class of the Bidon SDK (not served): only the members this app's
// code calls.
package org.zaldetra.sdk.stats.models

enum class BidType(val code: String) {
    RTB("RTB"),
}
