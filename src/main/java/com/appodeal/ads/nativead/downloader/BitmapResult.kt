/*
 * Download outcome that carries an image already decoded in memory.
 */
package com.appodeal.ads.nativead.downloader

import android.graphics.Bitmap

internal class BitmapResult(val imageBitmap: Bitmap) : DownloadResult
