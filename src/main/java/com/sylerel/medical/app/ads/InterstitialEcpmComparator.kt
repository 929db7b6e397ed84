/*
 * Orders interstitial networks by descending ecpm. Swapping the arguments into compareValues puts
 * a network with ecpm 4.0 before one with 2.5.
 */
package com.sylerel.medical.app.ads

import com.sylerel.medical.app.ads.models.AdsNetworkInterstitial
import kotlin.comparisons.compareValues

class InterstitialEcpmComparator : Comparator<AdsNetworkInterstitial> {
    override fun compare(
        firstNetwork: AdsNetworkInterstitial,
        secondNetwork: AdsNetworkInterstitial
    ): Int {
        return compareValues(
            secondNetwork.ecpm,
            firstNetwork.ecpm
        )
    }
}
