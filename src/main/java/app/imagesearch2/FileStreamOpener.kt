/*
 * Opens an output stream that overwrites the given file; callers close it.
 */
package app.imagesearch2

import java.io.File
import java.io.FileOutputStream

internal object FileStreamOpener {
    fun open(file: File): FileOutputStream {
        return FileOutputStream(file)
    }
}
