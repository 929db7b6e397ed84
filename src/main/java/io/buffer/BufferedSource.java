/*
 * A buffered byte source that is also a ReadableByteChannel, with typed, line, hex and decimal
 * reads over its SourceBuffer. Several reads declare EOFException for input that ends too early.
 */
package io.buffer;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
    SourceBuffer buffer();

    /**
     * True when no more bytes are available.
     */
    boolean exhausted();

    InputStream inputStream();

    long readDecimalLong() throws EOFException;

    byte[] readByteArray();

    byte readByte();

    ByteString readByteString();

    int readInt();

    long readLong() throws EOFException;

    short readShort();

    String readString(Charset charset);

    String readUtf8Line(long j) throws EOFException;

    void readFully(byte[] bytes) throws EOFException;

    void readFully2(SourceBuffer sourceBuffer, long j) throws EOFException;

    String readUtf8LineStrict() throws EOFException;

    long readHexadecimalUnsignedLong() throws EOFException;

    boolean rangeEquals(long j, ByteString byteString);

    /**
     * Returns a second BufferedSource view of the same input.
     */
    BufferedSource peek();

    long indexOfByte(SourceBuffer buffer);

    void skip(long j);

    /**
     * Matches the upcoming bytes against the entries of a SegmentList and returns an int index.
     */
    int select(SegmentList segmentList);

    /**
     * Reports as a boolean whether the requested byte count could be made available.
     */
    boolean request(long j);

    ByteString requireSegment(long j);

    void skipBytes(long j);
}
