/*
 * A sink that buffers its writes. Each write method returns the sink so calls can be chained, and
 * flush may throw IOException.
 */
package io.buffer;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    SourceBuffer buffer();

    @Override
    void flush() throws IOException;

    /**
     * Pushes buffered bytes on toward the underlying sink. emitCompleteSegments limits this to
     * whole segments.
     */
    BufferedSink emit();

    BufferedSink emitCompleteSegments();

    BufferedSink write(byte[] source);

    BufferedSink write(byte[] source, int offset, int length);

    long writeAll(Source source);

    BufferedSink writeByte(int i);

    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long j);

    BufferedSink writeHexadecimalLong(long j);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int i);

    BufferedSink writeUtf8(String str);
}
