/*
 * Destination for bytes taken from a SourceBuffer, closeable and flushable, and exposing its
 * timeout.
 */
package io.buffer;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    @Override
    void close();

    @Override
    void flush() throws IOException;

    FulltextFailed timeout();

    /**
     * Moves j bytes from the given buffer into this sink.
     */
    void write(SourceBuffer sourceBuffer, long j);
}
