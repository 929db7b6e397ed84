/*
 * Sorts banner networks by ecpm, highest first. The arguments go to compareValues in reverse, so
 * ecpm 5 sorts before 3.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import kotlin.comparisons.compareValues

class BannerEcpmComparator : Comparator<AdsNetworkBanner> {
    override fun compare(firstNetwork: AdsNetworkBanner, secondNetwork: AdsNetworkBanner): Int {
        return compareValues(
            secondNetwork.ecpm,
            firstNetwork.ecpm
        )
    }
}
