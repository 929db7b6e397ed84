/*
 * Builds a native ad directly from data already present in the ad unit's server data, with no
 * network request of its own. load reads the click URL, text fields, rating and media URLs, wraps
 * the URLs as remote image and video data, and passes one AppodealNativeAd to the callback's
 * onAdLoaded. The loader keeps no state between calls.
 */
package com.appodeal.ads.adapters.iab.appodeal.native_ad

import android.content.Context

import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.ImageData
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.NativeMediaViewContentType
import com.appodeal.ads.VideoData
import com.appodeal.ads.adapters.iab.appodeal.AppodealAdUnitParams
import com.appodeal.ads.adapters.iab.unified.AppLog
import com.appodeal.ads.ext.getStringOrNull
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedAdParams
import com.appodeal.ads.unified.UnifiedNative
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedNativeParams

internal class AppodealNativeAdLoader : UnifiedNative<AppodealAdUnitParams>() {

    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedNativeParams,
        adUnitParams: AppodealAdUnitParams,
        callback: UnifiedNativeCallback
    ) {
        val context = contextProvider.applicationContext
        // clickUrl, title and description use getString, while icon, image, video and button go
        // through getStringOrNull, so only those four may come back null.
        val clickUrl = adUnitParams.serverData.getString("click_url")
        val logger = AppLog(adUnitParams.logName, adUnitParams.logLevel)
        // Video is only requested when the placement allows video content
        val videoUrl = if (adTypeParams.nativeMediaContentType != NativeMediaViewContentType.NoVideo) {
            adUnitParams.serverData.getStringOrNull("video_url")
        } else {
            null
        }
        // A null videoUrl, whether absent or skipped above, leaves video null in MediaAssets.
        val video = videoUrl?.let { VideoData.Remote(it) }
        val icon = adUnitParams.serverData.getStringOrNull("icon")?.let { ImageData.Remote(it) }
        val image = adUnitParams.serverData.getStringOrNull(
            "image",
            "https://cdn.example/images/native-placeholder.jpg"
        )?.let {
            ImageData.Remote(
                url = it
            )
        }
        val title = adUnitParams.serverData.getString("title")
        val description = adUnitParams.serverData.getString("description")
        // A missing button becomes an empty call-to-action string rather than null.
        val callToAction = adUnitParams.serverData.getStringOrNull("button").orEmpty()
        // A NaN result maps to 0F, while a stored 4.5 passes through as 4.5F.
        val rating = adUnitParams.serverData.optDouble("rating").let {
            if (it.isNaN()) {
                0F
            } else {
                it.toFloat()
            }
        }
        // load never reports failure; every call ends in onAdLoaded.
        callback.onAdLoaded(
            AppodealNativeAd(
                mediaAssets = MediaAssets(
                    icon = icon,
                    primaryImage = image,
                    video = video
                ),
                params = adTypeParams,
                context = context,
                clickUrl = clickUrl,
                logger = logger,
                title = title,
                description = description,
                callToAction = callToAction,
                rating = rating
            )
        )
    }

    /**
     * The class has no fields, so there is nothing to release here.
     */
    override fun onDestroy() = Unit
}
