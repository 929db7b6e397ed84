// Stand-in for an internal class of the Bidon SDK (not served): only the members this app's
// code calls.
package org.zaldetra.sdk.auction.models

import org.json.JSONObject

interface AdUnit {
    val uid: String
    val extra: JSONObject?
}
