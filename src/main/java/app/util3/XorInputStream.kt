/*
 * XORs each byte read from the wrapped stream with a repeating key; position, shared by both read
 * methods, says which key byte applies next, so mixed single and bulk reads stay in step.
 */
package app.util3

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

class XorInputStream(`in`: InputStream, key: ByteArray) : FilterInputStream(`in`) {

    private val key: ByteArray = key.clone() // if a reference is held
    private var position: Int = 0

    @Throws(IOException::class)
    public override fun read(): Int {
        val tmpByte = super.read()
        if (tmpByte == -1) return -1
        // Masking with 0xFF keeps the result in 0 to 255, so a decoded byte can never look like
        // -1, the end of stream.
        val result = tmpByte.xor(key[position].toInt()) and 0xFF
        // With a 4-byte key, position runs 0, 1, 2, 3, 0 and so on.
        position = position.plus(1).rem(key.size)
        return result
    }

    @Throws(IOException::class)
    public override fun read(dest: ByteArray, offs: Int, len: Int): Int {
        val result = super.read(dest, offs, len)
        if (result == -1) return -1
        for (i in 0 until result) {
            dest[offs + i] = (dest[offs + i].toInt().xor(key[position].toInt())).toByte()
            position = position.plus(1).rem(key.size)
        }
        return result
    }
}
