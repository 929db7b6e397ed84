/*
 * Holds the image and video downloaders for native ad assets; each one is built only when its
 * value is first read.
 */
package com.appodeal.ads.nativead.downloader

import android.content.Context
import kotlin.Lazy

internal class AssetDownloaders(val context: Context) {

    /**
     * Downloader for [ImageData.Remote]
     */
    val imageDownloader: Lazy<Any> = lazy(DownloaderFactory(this, 0))

    /**
     * Downloader for [VideoData.Remote]
     */
    val videoDownloader: Lazy<Any> = lazy(DownloaderFactory(this, 1))

}
