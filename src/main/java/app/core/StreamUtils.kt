/*
 * Null-tolerant close and flush helpers.
 */
package app.core

import java.io.Closeable
import java.io.Flushable

/** Closing and flushing that swallow the I/O error. */
object StreamUtils {
    /** Closes [stream] if not null; a failure is ignored. */
    @JvmStatic
    fun closeQuietly(stream: Closeable?) {
        // Only Exception is caught; an Error thrown by close still propagates.
        try {
            stream?.close()
        } catch (ignored: Exception) {
        }
    }

    /** Flushes [stream] if not null; a failure is ignored. */
    @JvmStatic
    fun flushQuietly(stream: Flushable?) {
        // The same rule holds here: a null stream is skipped, and an Error thrown by flush is not
        // caught.
        try {
            stream?.flush()
        } catch (ignored: Exception) {
        }
    }
}
