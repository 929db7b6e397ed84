/*
 * Runs text through the TextBuffer of a DelayedResponseHandler picked by type, then passes the
 * result, or the unchanged input when type has no handler, to mask with "*".
 */
package app.util3

import handler.DelayedResponseHandler
import masking.mask
import text.TextBuffer

class TextTransform(private val type: Int) : Function1<String, String> {

    override operator fun invoke(p1: String): String {
        // Types 8, 9, 11, 12 and any other value not listed give null, so no transform runs.
        val texTransformHandler = when (type) {
            1 -> DelayedResponseHandler(18)
            2 -> DelayedResponseHandler(5)
            3 -> DelayedResponseHandler(8)
            4 -> DelayedResponseHandler(16)
            5 -> DelayedResponseHandler(7)
            6 -> DelayedResponseHandler(13)
            7 -> DelayedResponseHandler(19)
            10 -> DelayedResponseHandler(20)
            13 -> DelayedResponseHandler(21)
            14 -> DelayedResponseHandler(14)
            else -> null
        }
        val transformedText = texTransformHandler?.let {
            val stringBuffer = texTransformHandler.textBuffer as TextBuffer
            val polyStringBuffer = stringBuffer.buffer
            // The whole buffer is replaced by the input, and the range and selection are then set
            // to cover all of it before update runs.
            polyStringBuffer.replace(0, polyStringBuffer.length, p1)
            stringBuffer.start = 0
            stringBuffer.end = stringBuffer.buffer.length
            val end2 = stringBuffer.end
            stringBuffer.cursor = 0
            stringBuffer.anchor = stringBuffer.start
            stringBuffer.focus = end2
            stringBuffer.update()
            var transformedText = stringBuffer.buffer.toString()
            // The result is already copied out by toString, so the handler is left holding a
            // fresh, empty buffer.
            stringBuffer.buffer = StringBuffer()
            transformedText
        }

        return mask(transformedText ?: p1, "*")
    }
}
