/*
 * Converts SDK ad, error and auction objects into Appodeal types: impression data for revenue
 * reporting, a LoadingError for failed loads, and a JSON string summarizing an auction. Each is an
 * extension used by the banner listener. Impression building and auction serialization both
 * swallow exceptions. The first then returns null, and the second returns whatever JSON was built
 * before the failure.
 */
package com.appodeal.ads.adapters.bidon.ext

import com.appodeal.ads.ext.jsonArray
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.revenue.RevenuePrecision
import com.appodeal.ads.utils.Log
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AuctionInfo
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue
import org.zaldetra.sdk.logs.analytic.Precision

internal fun Ad.buildImpressionLevelData(adValue: AdValue? = null): ImpressionLevelData? {
    return try {
        // Without adValue, revenue is estimated as ecpm / 1000, so an ecpm of 2000 gives 2.
        // Currency then falls back to the ad's currencyCode.
        ImpressionLevelData(
            ecpm = ecpm,
            revenue = adValue?.adRevenue ?: (ecpm / 1000L),
            currency = adValue?.currency ?: currencyCode,
            precision = when (adValue?.precision) {
                // No adValue leaves precision null, and any Precision other than Precise or
                // Estimated becomes Undefined.
                null -> null
                Precision.Precise -> RevenuePrecision.Exact
                Precision.Estimated -> RevenuePrecision.Estimated
                else -> RevenuePrecision.Undefined
            },
            demandSource = networkName,
            segmentData = jsonObject(this::setupImpressionInfo)
        )
    } catch (e: Exception) {
        // Any exception during construction is logged and swallowed, and the null result is passed
        // on to the callback unchanged.
        Log.log(e)
        null
    }
}

/**
 * This when is used as a value without an else branch, so it must cover every BidonError; a new
 * variant will not compile until it is mapped here.
 */
internal fun BidonError.toLoadingError(): LoadingError = when (this) {
    is BidonError.AdFormatIsNotSupported -> LoadingError.AdTypeNotSupportedInAdapter
    is BidonError.FillTimedOut,
    is BidonError.BidTimedOut -> LoadingError.TimeoutError

    is BidonError.Expired -> LoadingError.RequestVerificationFailed
    is BidonError.InternalServerSdkError -> LoadingError.ServerError
    is BidonError.NetworkError -> LoadingError.ConnectionError
    is BidonError.IncorrectAdUnit,
    BidonError.NoAppropriateAdUnitId,
    BidonError.AppKeyIsInvalid -> LoadingError.IncorrectAdunit

    is BidonError.NoBid,
    is BidonError.NoFill,
    BidonError.NoRoundResults,
    BidonError.NoAuctionResults -> LoadingError.NoFill

    // Errors about SDK state rather than the requested ad all collapse into InternalError.
    BidonError.AuctionInProgress,
    BidonError.AdNotReady,
    is BidonError.Unspecified,
    BidonError.NoContextFound,
    BidonError.SdkNotInitialized -> LoadingError.InternalError

    BidonError.AuctionCancelled -> LoadingError.Canceled
}

internal fun AuctionInfo.toAuctionInfoJson(): String {
    return jsonObject {
        // runCatching drops any exception, so the object is still stringified with the fields
        // written up to that point.
        runCatching {
            // Latency spans the earliest fill start to the latest fill finish across all ad units;
            // a start of 1000 and a finish of 4000 give (4000 - 1000) / 1000 = 3.
            val fillFinish = adUnits?.mapNotNull { it.fillFinishTs }?.maxOrNull()
            val fillStart = adUnits?.mapNotNull { it.fillStartTs }?.minOrNull()
            hasValue("waterfall_name", auctionConfigurationUid)
            hasValue(
                "waterfall_latency", if (fillStart != null && fillFinish != null) {
                    (fillFinish - fillStart) / 1000
                } else {
                    // Null is used when no ad unit carries a start or a finish timestamp.
                    null
                }
            )
            hasArray("network_responses", jsonArray {
                // Ad units are listed first, then no-bids, and each is serialized through its own
                // setupAuctionInfo.
                putValues(adUnits?.map { adUnit -> jsonObject(adUnit::setupAuctionInfo) })
                putValues(noBids?.map { noBid -> jsonObject(noBid::setupAuctionInfo) })
            })
        }
    }.toString()
}
