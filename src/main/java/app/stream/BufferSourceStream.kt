/*
 * Adapts a segmented SourceBuffer to the BufferBackedStream interface. Bytes are consumed from the
 * front as they are read, written out or skipped. Reads and skips that run past the end surface as
 * IndexOutOfBoundsException. slice wraps a fresh SourceBuffer that is filled by write from this
 * buffer.
 */
package app.stream

import ads.BufferBackedStream
import app.buffer.BufferUtil
import app.buffer.SegmentPool
import app.buffer.SourceBuffer
import app.core.StringUtils
import java.io.EOFException
import java.io.OutputStream
import java.nio.ByteBuffer

class BufferSourceStream(private val buffer: SourceBuffer) : BufferBackedStream() {

    override fun slice(length: Int): BufferBackedStream {
        val copy = SourceBuffer()
        copy.write(this.buffer, length)
        return BufferSourceStream(copy)
    }

    override fun writeTo(outputStream: OutputStream, length: Int) {
        var remaining = length.toLong()
        // Bounds-checks length against buffer.size before any bytes are consumed. The loop then
        // walks segments only while bytes remain.
        BufferUtil.checkOffsetAndCount(buffer.size, 0L, remaining)
        var segment = buffer.head
        while (remaining > 0) {
            val currentSegment = segment!!
            // For example, with 100 bytes left in the segment and remaining at 250, count is 100
            // and the loop moves on to the next segment. pos and size shrink together, so size
            // keeps matching the unread bytes.
            val count = minOf(remaining, (currentSegment.limit - currentSegment.pos).toLong()).toInt()
            outputStream.write(currentSegment.data, currentSegment.pos, count)
            currentSegment.pos += count
            buffer.size -= count
            remaining -= count
            // Fully consumed segments are unlinked and returned to the pool
            if (currentSegment.pos == currentSegment.limit) {
                // pop runs before recycle, so head already points at the next segment when this
                // one is returned to the pool.
                buffer.head = currentSegment.pop()
                SegmentPool.recycle(currentSegment)
                segment = buffer.head
            }
        }
    }

    override fun close() {
        this.buffer.close()
    }

    public override fun readByteBuffer(byteBuffer: ByteBuffer?) {
        throw UnsupportedOperationException()
    }

    override fun readInto(bytes: ByteArray, offset: Int, length: Int) {
        var currentOffset = offset
        var remainingBytes = length
        while (remainingBytes > 0) {
            // read may return fewer bytes than asked, so the loop continues until length is
            // filled. A result of -1 means the buffer ran dry.
            val bytesRead = buffer.read(bytes, currentOffset, remainingBytes)
            if (bytesRead == -1) {
                throw IndexOutOfBoundsException(StringUtils.format(remainingBytes, "EOF trying to read ", " bytes"))
            }
            remainingBytes -= bytesRead
            currentOffset += bytesRead
        }
    }

    override fun readUnsignedByte(): Int {
        try {
            // Masking with 255 turns a signed byte such as -1 into 255.
            return buffer.readByte().toInt() and 255
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }

    /**
     * toInt truncates a buffered size above Int.MAX_VALUE.
     */
    override fun size(): Int = buffer.size.toInt()

    override fun skip(length: Int) {
        try {
            buffer.skip(length.toLong())
        } catch (e: EOFException) {
            throw IndexOutOfBoundsException(e.message)
        }
    }
}
