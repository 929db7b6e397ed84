/*
 * Logs a throwable at error level with its message and stack trace.
 */
package app.core

import android.util.Log

/** Error log of the intent launcher and URL helpers. */
object IntentLog {
    @JvmStatic
    fun logError(tag: String, t: Throwable) {
        Log.e(tag, t.message, t)
    }
}
