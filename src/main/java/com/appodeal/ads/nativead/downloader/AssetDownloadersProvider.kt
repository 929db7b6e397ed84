/*
 * Supplies a new set of asset downloaders built on the shared application context.
 */
package com.appodeal.ads.nativead.downloader

import com.appodeal.ads.context.ContextProvider2

internal object AssetDownloadersProvider : () -> AssetDownloaders {

    override fun invoke() = AssetDownloaders(ContextProvider2.instance.applicationContext)
}
