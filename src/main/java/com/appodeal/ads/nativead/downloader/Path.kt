/*
 * Download outcome that points to an image stored at a file path.
 */
package com.appodeal.ads.nativead.downloader

internal data class Path(val imagePath: String) : DownloadResult
