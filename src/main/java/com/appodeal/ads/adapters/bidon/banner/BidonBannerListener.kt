/*
 * Forwards the SDK's banner events to a UnifiedBannerCallback, using the view held by
 * applovinBanner as the loaded banner. A load first reports auction info JSON and impression data,
 * then signals onAdLoaded. A failed load reports auction info only when it exists, then a mapped
 * loading error. Revenue events rebuild impression data from the paid AdValue.
 */
package com.appodeal.ads.adapters.bidon.banner

import com.appodeal.ads.ShowError
import com.appodeal.ads.adapters.applovin.banner.ApplovinBanner
import com.appodeal.ads.adapters.bidon.ext.buildImpressionLevelData
import com.appodeal.ads.adapters.bidon.ext.toAuctionInfoJson
import com.appodeal.ads.adapters.bidon.ext.toLoadingError
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.utils.Log
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AuctionInfo
import org.zaldetra.sdk.ads.banner.BannerListener
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue

internal class BidonBannerListener(
    val applovinBanner: ApplovinBanner,
    val callback: UnifiedBannerCallback
) : BannerListener {
    override fun onAdLoaded(ad: Ad, auctionInfo: AuctionInfo) {
        // If the banner view or its size is absent, the method returns without calling the
        // callback at all, so neither a load nor a failure is reported.
        val bannerView = applovinBanner.bannerView ?: return
        val adSize = bannerView.adSize ?: return
        val auctionInfoJson = auctionInfo.toAuctionInfoJson()
        val impressionInfo = ad.buildImpressionLevelData()

        Log.log("BidonBanner", "onAdLoaded", "auctionInfo: \n$auctionInfoJson")
        Log.log("BidonBanner", "onAdLoaded", "impressionInfo: \n$impressionInfo")

        // Additional info and revenue are delivered before onAdLoaded, so receivers already have
        // them when the load arrives; impressionInfo is null if building it threw.
        callback.onAdditionalInfoLoaded(auctionInfoJson)
        callback.onAdRevenueReceived(impressionInfo)
        callback.onAdLoaded(bannerView, adSize.heightDp, impressionInfo)
    }

    override fun onAdClicked(ad: Ad) {
        callback.onAdClicked()
    }

    override fun onAdExpired(ad: Ad) {
        callback.onAdExpired()
    }

    /**
     * The auction info can be null, in which case only the mapped error is reported.
     */
    override fun onAdLoadFailed(ad: AuctionInfo?, cause: BidonError) {
        if (ad != null) {
            val auctionInfoJson = ad.toAuctionInfoJson()
            Log.log("BidonBanner", "onAdLoadFailed", "auctionInfo: \n$auctionInfoJson")
            callback.onAdditionalInfoLoaded(auctionInfoJson)
        }
        callback.onAdLoadFailed(cause.toLoadingError())
    }

    override fun onAdShown(ad: Ad) {
        // nop
    }

    override fun onAdShowFailed(cause: BidonError) {
        // The SDK error is not mapped here; its toString text becomes the error message.
        val showError = ShowError.NetworkShowError.ErrorOnCallback(cause.toString())
        callback.onAdShowFailed(showError)
    }

    override fun onRevenuePaid(ad: Ad, adValue: AdValue) {
        // Passing adValue makes revenue, currency and precision come from the paid value instead
        // of the ecpm estimate.
        val impressionInfo = ad.buildImpressionLevelData(adValue)
        Log.log("BidonBanner", "onRevenuePaid", "impressionInfo: \n$impressionInfo")
        callback.onAdRevenueReceived(impressionInfo)
    }
}
