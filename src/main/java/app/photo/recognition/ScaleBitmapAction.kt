/*
 * Returns a copy resized to exactly width by height with filtering on; aspect ratio isn't
 * preserved.
 */
package app.photo.recognition

import android.graphics.Bitmap

internal class ScaleBitmapAction(
	private val bitmap: Bitmap,
	private val width: Int,
	private val height: Int
) {
	public suspend operator fun invoke(): Bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
}
