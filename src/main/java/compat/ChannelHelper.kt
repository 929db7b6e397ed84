/*
 * None of these calls hands the channel to NotificationManager; register only turns on the badge.
 * Once the channel is created there, the system keeps its importance, badge and light settings,
 * and changing this object afterwards has no effect.
 */
package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Notification channel calls (API 26 and later) kept apart from the worker that posts reminders.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelHelper {
    /** A channel of default importance. */
    @JvmStatic
    fun create(id: String, name: String): NotificationChannel =
        NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT)

    /** Reminders may show a badge on the launcher icon. */
    @JvmStatic
    fun register(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }

    /** Reminders light the LED where the device has one. */
    @JvmStatic
    fun configure(channel: NotificationChannel) {
        channel.enableLights(true)
    }
}
