/*
 * Supplies a mediation banner whose view is a new empty View built from the configuration's
 * application context.
 */
package com.appodeal.ads.adapters.admobmediation.customevent

import android.view.View
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration

internal class a_2(@JvmField val a: MediationBannerAdConfiguration) : MediationBannerAd {

    override fun getView() = View(a.context.applicationContext)

}
