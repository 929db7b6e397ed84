// Stand-in for an internal class of the Bidon SDK (not served): only the members this app's
// code calls.
package org.zaldetra.sdk.ads

interface AdUnitInfo {
    val demandId: String?
    val status: String?
    val bidType: String?
    val fillStartTs: Long?
    val fillFinishTs: Long?
    val errorMessage: String?
    val ext: String?
}
