// Stand-in for an internal class of the Bidon SDK (not served): only the members this app's
// code calls.
package org.zaldetra.vungle.impl

import android.app.Activity
import org.zaldetra.sdk.auction.models.AdUnit

class f_2(val activity: Activity, val adUnit: AdUnit)
