// Stand-in for an internal class of the Bidon SDK (not served): only the members this app's
// code calls.
package org.zaldetra.sdk.ads

import org.zaldetra.sdk.auction.models.AdUnit

interface Ad {
    val networkName: String?
    val dsp: String?
    val adUnit: AdUnit
}
