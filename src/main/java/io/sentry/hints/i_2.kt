/*
 * Provides a type-switched helper. Depending on `type`, it skips or copies bytes from a
 * `BufferBackedStream`, or creates and shuts down a thread pool. Its companion object turns
 * base64, hex, UTF-8 text and raw arrays into `ByteString` values. The only state is the immutable
 * `type`, so a value given to `close` must come from `create` on an instance with the same `type`.
 */
package io.sentry.hints

import android.content.Context
import io.buffer.BufferUtil
import io.buffer.ByteString
import bytestringinternal.HexDigits
import feedback2.MultiListener
import com.appodeal.consent.ConsentManager
import app.call.adapter.ContinuationCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import ads.BufferBackedStream
import rpcinternal.BufferReadOperation
import rpcinternal.NoThrowBufferReadOperation
import rpcinternal.RpcUtil
import rpcinternal.SharedResource
import rxfunctions.ValueConsumer
import rxfunctions.ValuePredicate
import java.io.IOException
import java.io.OutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlin.text.Charsets

class i_2(@JvmField val type: Int) :
    BufferReadOperation,
    ValueConsumer,
    NoThrowBufferReadOperation,
    SharedResource,
    ValuePredicate {

    @Throws(IOException::class)
    override fun read(buffer: BufferBackedStream, byteCount: Int, stream: Any?, flags: Int): Int {
        // Type 3 discards `byteCount` bytes. Every other type copies them into `stream`, which
        // must be an `OutputStream` or the cast throws. Both paths return 0.
        when (this.type) {
            3 -> {
                buffer.skipBytes(byteCount)
                return 0
            }
            else -> {}
        }
        buffer.readBytes(stream as OutputStream, byteCount)
        return 0
    }

    override fun accept(value: Any?) {}

    suspend fun loadConsent(context: Context): Result<Any?> {
        // The same continuation goes to both the callback and the listener, and the result is
        // whatever resumes it first.
        return suspendCancellableCoroutine { continuation ->
            ConsentManager.load(
                context,
                ContinuationCallback(continuation as CancellableContinuation<Any?>),
                MultiListener(continuation, 0x12),
            )
        }
    }

    override fun close(resource: Any?) {
        when (this.type) {
            // Type 5 expects the scheduled executor that `create` built for type 5. Any other type
            // expects the cached pool.
            5 -> (resource as ScheduledExecutorService).shutdown()
            else -> (resource as ExecutorService).shutdown()
        }
    }

    override fun create(): Any =
        when (this.type) {
            5 -> {
                val executor = Executors.newScheduledThreadPool(1, RpcUtil.threadFactory("grpc-timer-%d"))
                try {
                    // The call goes through reflection so that cancelled timer tasks leave the
                    // queue. When the method is absent, the default policy stays.
                    val method = executor.javaClass.getMethod("setRemoveOnCancelPolicy", Boolean::class.javaPrimitiveType)
                    method.invoke(executor, true)
                } catch (e: NoSuchMethodException) {
                    // Keep the default policy when the method is missing.
                } catch (e: RuntimeException) {
                    throw e
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
                // The wrapper hides the executor's configuration methods from callers.
                Executors.unconfigurableScheduledExecutorService(executor)
            }
            else -> Executors.newCachedThreadPool(RpcUtil.threadFactory("grpc-okhttp-%d"))
        }

    /**
     * Every value passes.
     */
    override fun test(value: Any?): Boolean = true

    override fun toString(): String =
        when (this.type) {
            // Only type 12 has a fixed name. Others use the default `toString`.
            12 -> "EmptyConsumer"
            else -> super.toString()
        }

    companion object {
        /** Decodes base64 or base64url text; returns null for malformed input. */
        @JvmStatic
        fun decodeBase64(base64: String): ByteString? {
            // Trim trailing padding and whitespace.
            var limit = base64.length
            // Trailing padding and whitespace are cut, so "TWE=\n" leaves `limit` at 3.
            while (limit > 0) {
                val c = base64[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }

            // This is an upper bound computed in `Long` to avoid overflow. For "TWE" it gives
            // 3*6/8 = 2.
            val outCount = (limit * 6L / 8L).toInt()
            var out = ByteArray(outCount)
            var outPos = 0
            var inCount = 0
            var word = 0
            var pos = 0
            while (pos < limit) {
                val c = base64[pos++]
                val bits: Int = when (c) {
                    in 'A'..'Z' -> c - 'A'
                    in 'a'..'z' -> c - 'a' + 26
                    in '0'..'9' -> c - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                // Each character adds 6 bits, and every fourth character flushes 24 bits as three
                // bytes. Older bits are dropped by `toByte` truncation.
                word = word shl 6 or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outPos++] = (word shr 16).toByte()
                    out[outPos++] = (word shr 8).toByte()
                    out[outPos++] = word.toByte()
                }
            }

            // Leftover characters are handled here. One character (6 bits) cannot form a byte, so
            // the input is rejected. For "TWE", `word` becomes 79236, then 5071104 after the
            // shift, which emits 77 and 97.
            when (inCount % 4) {
                1 -> return null
                2 -> {
                    // Two characters hold 12 bits. The shift left by 12 moves them to the top of a
                    // 24-bit group, so for "TQ" 1232 becomes 5046272, then 77.
                    out[outPos++] = (word shl 12 shr 16).toByte()
                }
                3 -> {
                    word = word shl 6
                    out[outPos++] = (word shr 16).toByte()
                    out[outPos++] = (word shr 8).toByte()
                }
            }
            // Embedded whitespace counts toward `limit`, so the estimate can exceed the bytes
            // actually written. The array is trimmed to match.
            if (outPos != outCount) {
                out = out.copyOf(outPos)
            }
            return ByteString(out)
        }

        @JvmStatic
        fun decodeHex(hex: String): ByteString {
            // Odd-length input throws `IllegalArgumentException`. Each pair is high nibble then
            // low nibble, so "1f" gives 16 + 15 = 31.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = HexDigits.decodeHexDigit(hex[i * 2]) shl 4
                val d2 = HexDigits.decodeHexDigit(hex[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }

        @JvmStatic
        fun encodeUtf8(s: String): ByteString {
            val byteString =
                ByteString(s.toByteArray(Charsets.UTF_8))
            // The source string is kept in the `utf8` field next to its encoded bytes.
            byteString.utf8 = s
            return byteString
        }

        @JvmStatic
        fun wrapBytes(array: ByteArray): ByteString {
            // The bytes are copied, so later writes to the caller's array do not change the
            // returned `ByteString`.
            BufferUtil.checkOffsetAndCount(array.size, 0, array.size)
            return ByteString(array.copyOfRange(0, array.size))
        }
    }
}
