/*
 * Byte producer that reads up to j bytes into a SourceBuffer and exposes its timeout.
 */
package io.buffer;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(SourceBuffer sourceBuffer, long j);

    FulltextFailed timeout();
}
