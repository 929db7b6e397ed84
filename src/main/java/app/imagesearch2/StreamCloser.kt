/*
 * Flushes then closes a file output stream, leaving it unusable afterward.
 */
package app.imagesearch2

import java.io.FileOutputStream

internal object StreamCloser {
    fun close(stream: FileOutputStream) {
        stream.flush()
        stream.close()
    }
}
