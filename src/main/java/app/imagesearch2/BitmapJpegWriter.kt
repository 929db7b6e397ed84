/*
 * Compresses a bitmap as JPEG at quality 80 into a stream, reporting success.
 */
package app.imagesearch2

import android.graphics.Bitmap

import java.io.FileOutputStream

internal object BitmapJpegWriter {
    fun write(bitmap: Bitmap, stream: FileOutputStream): Boolean {
        return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    }
}
