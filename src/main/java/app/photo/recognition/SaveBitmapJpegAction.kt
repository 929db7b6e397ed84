/*
 * Writes the bitmap into the open stream as JPEG at quality 80 and returns compress's success
 * flag.
 */
package app.photo.recognition

import android.graphics.Bitmap
import java.io.FileOutputStream

internal class SaveBitmapJpegAction(
	private val bitmap: Bitmap,
	private val stream: FileOutputStream
) {
	public suspend operator fun invoke(): Boolean = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
}
