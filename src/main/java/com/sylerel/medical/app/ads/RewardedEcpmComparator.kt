/*
 * Ranks rewarded networks highest ecpm first by comparing the second argument's ecpm against the
 * first, so 7 comes before 1.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.models.AdsNetworksRewarded
import kotlin.comparisons.compareValues

class RewardedEcpmComparator : Comparator<AdsNetworksRewarded> {
    override fun compare(
        firstNetwork: AdsNetworksRewarded,
        secondNetwork: AdsNetworksRewarded
    ): Int {
        return compareValues(
            secondNetwork.ecpm,
            firstNetwork.ecpm
        )
    }
}
