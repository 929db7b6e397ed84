/*
 * Formats with String.format in the default locale, so a format that does not match its arguments
 * throws before anything is logged.
 */
package intents

import android.util.Log

/** Log helper of the intent launcher: formats the message and writes it at the given priority. */
object AppRegistry {
    @JvmStatic
    fun log(tag: String, format: String, priority: Int, vararg args: Any?) {
        Log.println(priority, tag, String.format(format, *args))
    }
}
