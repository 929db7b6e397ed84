/*
 * Returns the value unchanged when it is non-null, otherwise throws NullPointerException with the
 * given message.
 */
package logging

/**
 * Null check used while reading recorded events: a missing value fails with the given message.
 */
object AppLogger {
    @JvmStatic
    fun <T : Any> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
