/*
 * Relays AdMob banner events to a UnifiedBannerCallback: a load counts as success only when
 * io.sentry.config.a_2.b returns non-null for the view's response info, otherwise it is reported
 * as a no-fill. Clicks pass through, and load errors are printed and mapped with
 * UnifiedAdmobNetwork.mapError.
 */
package com.appodeal.ads.adapters.admobmediation.banner

import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class a_2(@JvmField val g: Int, @JvmField val f: UnifiedBannerCallback, @JvmField val d: AdView) : AdListener() {

    override fun onAdLoaded() {
        // A null responseInfo skips the lookup and leads to the no-fill branch.
        val priceInfo = d.responseInfo?.let { io.sentry.config.a_2.b(it) }
        if (priceInfo == null) {
            val noFillEerror = LoadingError.NoFill
            f.printError("Admob Mediation - custom event price limit reached", noFillEerror.code)
            f.onAdLoadFailed(noFillEerror)
        } else {
            // The revenue listener is attached before onAdLoaded, so paid events after success are
            // forwarded.
            d.onPaidEventListener = UnifiedAdRevenueListener(f, d.responseInfo)
            f.onAdLoaded(d, g, priceInfo)
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        f.onAdClicked()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        f.printError(error.message, error.code)
        f.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
    }

}
