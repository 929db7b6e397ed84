/*
 * Resizes a bitmap to exact target dimensions with filtering, ignoring aspect ratio.
 */
package app.imagesearch2

import android.graphics.Bitmap

internal object BitmapScaler {
    fun scale(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
    }
}
