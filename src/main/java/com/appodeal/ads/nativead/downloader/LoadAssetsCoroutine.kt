/*
 * Loads a native ad's icon, main image and video in parallel, then reports the result through
 * exactly one of two callbacks. Each asset gets its own async task in the caller's scope. The
 * results are awaited in a fixed order and combined into a new asset set. That set is then checked
 * against the completeness rule.
 */
package com.appodeal.ads.nativead.downloader

import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.isLoaded
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class LoadAssetsCoroutine(
    private val downloaders: AssetDownloaders,
    private val assets: MediaAssets,
    private val onLoaded: (MediaAssets) -> Unit,
    private val onFailed: () -> Unit
) {

    suspend fun load(scope: CoroutineScope) {
        // All three tasks start before any await, so the downloads overlap instead of running one
        // after another.
        val iconDeferred = scope.async {
            LoadImageCoroutine(
                data = assets.icon,
                downloaders = downloaders,
                isMainImage = false
            ).invoke()
        }
        val mainImageDeferred = scope.async {
            LoadImageCoroutine(
                data = assets.mainImage,
                downloaders = downloaders,
                isMainImage = true
            ).invoke()
        }
        val videoDeferred = scope.async {
            LoadVideoCoroutine(
                data = assets.video,
                downloaders = downloaders
            ).invoke()
        }
        // A failed Result and an absent asset both become null here, so one bad asset does not
        // drop the others.
        val loadedAssets = MediaAssets(
            icon = iconDeferred.await()?.getOrNull(),
            mainImage = mainImageDeferred.await()?.getOrNull(),
            video = videoDeferred.await()?.getOrNull(),
        )

        // Success needs a loaded icon plus a main image or a video. For example, an icon and video
        // loaded with a failed main image still call onLoaded.
        val loadResultText = if (
            loadedAssets.icon.isLoaded()
            && (loadedAssets.mainImage.isLoaded() || loadedAssets.video.isLoaded())
        ) {
            onLoaded(loadedAssets)
            "Native assets were loaded"
        } else {
            onFailed()
            "Native assets were not loaded"
        }
        logInternal(text = loadResultText)
    }
}
