/*
 * Flushes the file stream, then closes it; I/O errors propagate to callers.
 */
package app.photo.recognition

import java.io.FileOutputStream

internal class CloseStreamAction(
	private val stream: FileOutputStream
) {
	public suspend operator fun invoke(): Unit {
		stream.flush()
		stream.close()
	}
}
