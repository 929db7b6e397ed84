/*
 * Each read of formatter builds a fresh DateFormat in the current default locale.
 */
package app.datetime

import java.text.DateFormat

/** How a recognition's time is shown: date and time in the device's style. */
object TimestampFormat {
    val formatter: DateFormat
        get() = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
}
