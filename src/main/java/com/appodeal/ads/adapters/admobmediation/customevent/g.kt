/*
 * Rewarded mediation ad whose showAd does nothing, ignoring the given context.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

import android.content.Context
import com.google.android.gms.ads.mediation.MediationRewardedAd

internal class g : MediationRewardedAd {
    override fun showAd(context: Context) {}
}
