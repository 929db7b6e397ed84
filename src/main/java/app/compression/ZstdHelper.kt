/*
 * Turns compressed bytes back into text, or copies a decompressed stream. decompress checks the
 * first two bytes for the GZIP magic header and, if found, inflates with GZIPInputStream.
 * Otherwise it reads a header with CompressionHeaderReader and decodes the Zstandard payload
 * against the dictionary from CompressionHolder. decompressStream pipes a Zstandard stream through
 * a fixed buffer into the caller's output.
 */
package app.compression

import app.codec.CompressionHeaderReader
import app.config.DispatchSupplier
import app.util3.Logger2
import com.github.luben.zstd.Zstd
import com.github.luben.zstd.ZstdDictDecompress
import com.github.luben.zstd.ZstdInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPInputStream

object ZstdHelper {

    @Throws(Exception::class)
    fun decompress(compressedData: ByteArray): String {
        // GZIP magic header (0x1F 0x8B)
        if (compressedData.size >= 2 && compressedData[0] == 0x1F.toByte() && compressedData[1] == 0x8B.toByte()) {
            val bytesIn = ByteArrayInputStream(compressedData)
            // The buffer is 65 KiB, or the compressed length if that is larger; a 10 KB input gets
            // a 66560-byte buffer.
            val bufferGZIPIn = ByteArray(if (compressedData.size > 65 * 1024) compressedData.size else 65 * 1024)
            val bytesOut = ByteArrayOutputStream()

            try {
                GZIPInputStream(bytesIn).use { gzipIn ->
                    var fileSize: Int
                    // read returns -1 at end of stream, so the loop stops on any result not above
                    // zero.
                    while (gzipIn.read(bufferGZIPIn).also { fileSize = it } > 0) {
                        bytesOut.write(bufferGZIPIn, 0, fileSize)
                    }
                }
            } finally {
                bytesOut.close()
                bytesIn.close()
            }
            // Closing a ByteArrayOutputStream keeps its contents, so reading it after the finally
            // block still works.
            return bytesOut.toString("UTF-8")
        }

        // A missing dictionary aborts only the non-GZIP path; GZIP input never needs it.
        val dictData: ByteArray = CompressionHolder.data ?: throw Exception("Can't load dictionary. Application is damaged, please uninstall and reinstall it.")

        val reader = CompressionHeaderReader()
        reader.readHeader(compressedData)

        if (reader.compressionType() != 1) throw Exception("Unknown type compression. Application is damaged, please uninstall and reinstall it.")

        // The original size serves as the expected output length passed to Zstd.decompress.
        val originalSize = reader.originalSize()
        // Payload follows the 4-byte header
        val decompressed = Zstd.decompress(
            compressedData.copyOfRange(4, compressedData.size),
            ZstdDictDecompress(dictData),
            originalSize
        )

        return String(decompressed, Charsets.UTF_8)
    }

    @Throws(IOException::class)
    fun decompressStream(rawInput: InputStream, outputStream: OutputStream, bufferSize: Int) {
        // outputStream is never closed here, so the caller still owns it.
        val inputStream = ZstdInputStream(rawInput)
        val buffer = ByteArray(bufferSize)

        try {
            var bytesRead: Int
            while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                outputStream.write(buffer, 0, bytesRead)
            }
        } catch (e: Exception) {
            // The error is logged and then rethrown, so callers still see the failure.
            Logger2.logError("ZstdHelper", e, DispatchSupplier(25))
            throw e
        } finally {
            inputStream.close()
        }
    }
}
