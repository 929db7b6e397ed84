/*
 * Parses a block header into two fields read back by the getters, which return 0 until readHeader
 * succeeds.
 */
package app.codec

/**
 * Reads the 4-byte header in front of each compressed text block: byte 0 is the compression
 * type (1 = zstd with the dictionary of dictionary_compression), bytes 1-3 the size of the
 * decompressed data, little-endian.
 */
class CompressionHeaderReader {
    private var type = 0
    private var size = 0

    fun readHeader(data: ByteArray) {
        if (data.size < 4) throw IllegalArgumentException("Block too short: ${data.size} bytes")
        type = data[0].toInt() and 0xff
        // Masking with 0xff undoes the sign extension of bytes. The bytes 0x10 0x27 0x00 give
        // 0x2710, which is 10000, and the largest possible size is 16,777,215.
        size = (data[1].toInt() and 0xff) or
            ((data[2].toInt() and 0xff) shl 8) or
            ((data[3].toInt() and 0xff) shl 16)
    }

    fun compressionType(): Int = type

    fun originalSize(): Int = size
}
