/*
 * Turns a caught failure into display text that is never null.
 */
package errors

/** The text shown for a failure: the exception's message, else its class name. */
object ErrorMessages {
    @JvmStatic
    fun from(e: Throwable): String = e.message ?: e.javaClass.simpleName
}
