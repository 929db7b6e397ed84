/*
 * Deletes the file at the path only if it exists; a missing file does nothing, and any exception
 * is caught rather than propagated.
 */
package app.photo.recognition

import android.util.Log
import app.util3.Logger2
import java.io.File

internal class DeleteFileAction(
	private val path: String
) {
	public suspend operator fun invoke(): Unit {
		try {
			val file = File(path)
			if (file.exists()) {
				if (file.delete()) {
					Logger2.isLoggable(Log.DEBUG)
				} else {
					Logger2.isLoggable(Log.DEBUG)
				}
			}
		} catch (e: Exception) {
			if (Logger2.isLoggable(Log.DEBUG)) {
				e.message
			}
		}
	}
}
