/*
 * Opens a new output stream on the file, truncating existing contents.
 */
package app.photo.recognition

import java.io.File
import java.io.FileOutputStream

internal class OpenFileStreamAction(
	private val file: File
) {
	public suspend operator fun invoke(): FileOutputStream = FileOutputStream(file)
}
