/*
 * Small file helpers: a depth-first recursive delete, and two readers that return an asset or a
 * raw resource as UTF-8 text, logging any failure and returning null.
 */
package app.util3

import android.content.Context
import java.io.File
import java.nio.charset.StandardCharsets

object FileHelper {
    /**
     * Children go first, because a non-empty directory cannot be deleted; a null listing skips
     * straight to the delete.
     */
    fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.let { files -> files.forEach { deleteRecursively(it) } }
        }
        file.delete()
    }

    fun readAsset(context: Context, file: String?): String? {
        return try {
            val manager = context.assets
            // A null name throws here and ends in the catch, so the result is null.
            val open = manager.open(file!!)
            val available = open.available()
            val buffer = ByteArray(available)
            open.read(buffer)
            open.close()
            String(buffer, StandardCharsets.UTF_8)
        } catch (t: Throwable) {
            Logger2.logError("FileHelper", t) { "$file" }
            null
        }
    }

    /** The text of a raw resource, or null when it cannot be read. */
    fun readRawTextFile(context: Context, resId: Int): String? {
        return try {
            // use closes the stream even when reading fails.
            context.resources.openRawResource(resId).use { String(it.readBytes(), StandardCharsets.UTF_8) }
        } catch (t: Throwable) {
            Logger2.logError("FileHelper", t) { "raw $resId" }
            null
        }
    }
}
