/*
 * Abstract base custom event whose companion factories build mediation ads: banner configurations
 * get an a_2 holding the configuration, while interstitial and rewarded configurations are ignored
 * and yield fresh e and g instances.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

import ads.BaseCustomEvent
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

internal abstract class b : BaseCustomEvent() {

    companion object {
        @JvmStatic
        fun Y(adConfiguration: MediationBannerAdConfiguration) = a_2(adConfiguration)

        @JvmStatic
        fun Z(adConfiguration: MediationInterstitialAdConfiguration) = e()

        @JvmStatic
        fun a0(adConfiguration: MediationRewardedAdConfiguration) = g()
    }
}
