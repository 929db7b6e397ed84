/*
 * Holds a value together with a kind code that decides how it is shown and read. values treats the
 * held value as a list of frames, and isStatic is derived from those frames. The secondary
 * constructor wraps a callback as kind 1, and toString prints the list only for kind 2.
 */
package app.gesture

import anim.ValueSource
import frames.ValueFrame
import java.util.Arrays
import kotlin.jvm.internal.Lambda

abstract class ValueHolder(
    @JvmField val value: Any?,
    @JvmField val kind: Int
) : ValueSource {
    constructor(callback: Function1<*, *>) : this(callback as Lambda<*>, 1)

    abstract fun setEnabled(value: Boolean)
    abstract fun release()
    abstract fun reportError(message: String)
    
    /**
     * Casts the held value each time it is read, so a value that is not a List throws here.
     */
    override val values: List<*>
        get() = value as List<*>

    override fun toString(): String {
        val kind = kind
        // Kind 2 prints "values=[...]", or an empty string when the list is empty; other kinds use
        // the default text.
        return when (kind) {
            2 -> {
                val stringBuilder = StringBuilder()
                val listValues = (values)
                if (!listValues.isEmpty()) {
                    stringBuilder.append("values=")
                    stringBuilder.append(Arrays.toString(listValues.toTypedArray()))
                }
                stringBuilder.toString()
            }
            else -> super.toString()
        }
    }

    override val isStatic: Boolean
        get() {
            val listValues = (values)
            // True for an empty list, or for exactly one frame that is itself static. Two or more
            // frames are never static.
            return listValues.isEmpty() || listValues.size == 1 && (listValues[0] as ValueFrame).isStatic()
        }
}
