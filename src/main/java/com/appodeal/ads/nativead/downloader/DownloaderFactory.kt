/*
 * Lazy initializer that builds the downloader matching its id, sharing the owner's context.
 */
package com.appodeal.ads.nativead.downloader

internal class DownloaderFactory(
    private val owner: AssetDownloaders,
    private val factoryId: Int,
) : () -> Any {

    /**
     * Id 0 gives an image downloader and any other id a video downloader.
     */
    override fun invoke(): Any = when (factoryId) {
        0 -> ImageDownloader(owner.context)
        else -> VideoDownloader(owner.context)
    }
}
