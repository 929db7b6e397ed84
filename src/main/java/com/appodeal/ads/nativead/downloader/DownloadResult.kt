/*
 * Sealed set of image download outcomes, so callers can handle every shown case exhaustively.
 */
package com.appodeal.ads.nativead.downloader

internal sealed interface DownloadResult
