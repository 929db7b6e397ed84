/*
 * A WorkManager worker that reads a title and body text from its input data and, when both are
 * present, posts a notification that opens ItemsListActivity when tapped. doWork sets up the
 * notification channel before showNotification, because on Android O and later the builder is
 * bound to reminderChannelId. Every run uses notification id 1, so a new reminder replaces one
 * still on screen. Errors while building or posting are logged and swallowed, so only an exception
 * thrown elsewhere in doWork, such as during channel setup, makes the run fail.
 */
package com.sylerel.medical.app.ui.features.common.reminder

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.util3.Logger2
import com.google.android.exoplayer2.mediacodec.a_2
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import compat.ChannelHelper

class ReminderWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
        /**
         * FLAG_IMMUTABLE only exists from API 23, so older versions get FLAG_UPDATE_CURRENT alone;
         * the update flag reuses the PendingIntent for request code 0 and refreshes its contents.
         */
        private val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else PendingIntent.FLAG_UPDATE_CURRENT
    }

    private val notificationManager: NotificationManagerCompat =
        NotificationManagerCompat.from(context)
    /**
     * The id includes the package name, e.g. "reminder_channel_com.example.app", and it must match
     * the id passed to the builder in showNotification.
     */
    private val reminderChannelId =
        "reminder_channel_" + getApplicationContext().getPackageName()

    private fun createNotificationChannel() {
        Logger2.isLoggable(Log.DEBUG)
        // Channels only exist from API 26; older versions skip this and set priority and defaults
        // on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            a_2.s()
            val channelName = getApplicationContext().getString(R.string.reminder_chanel_name)
            val channel = ChannelHelper.create(reminderChannelId, channelName)
            val channelDescription = getApplicationContext()
                .getString(R.string.reminder_chanel_description)
            channel.setDescription(channelDescription)
            ChannelHelper.register(channel)
            ChannelHelper.configure(channel)
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun showNotification(title: String, contentText: String) {
        Logger2.isLoggable(Log.DEBUG)
        try {
            val intent = Intent(applicationContext, ItemsListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                pendingIntentFlags
            )
            // Pre-O builders have no channel, so sound, vibration and lights come from
            // DEFAULT_ALL.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationCompat.Builder(applicationContext, reminderChannelId)
            } else {
                NotificationCompat.Builder(applicationContext)
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setDefaults(Notification.DEFAULT_ALL)
            }

            val notification = builder
                .setSmallIcon(R.drawable.dream_journal)
                .setContentTitle(title)
                .setContentText(contentText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .build()

            // Without the POST_NOTIFICATIONS grant, nothing is posted and no error is raised, so
            // doWork still returns success.
            val permissionCheck = ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                notificationManager.notify(1, notification)
            }
        } catch (exc: Throwable) {
            Logger2.logError("ReminderWorker", exc) {
                return@logError "Failed to show notification: "
            }
        }
    }

    override fun doWork(): Result {
        Logger2.isLoggable(Log.DEBUG)
        try {
            val title = inputData.getString("title")
            val contentText = inputData.getString("content_text")
            // If either key is missing, no notification is shown but the work still counts as
            // successful.
            if (title != null && contentText != null) {
                createNotificationChannel()
                showNotification(title, contentText)
            }
            return Result.success()
        } catch (ex: Exception) {
            Logger2.logError("ReminderWorker", ex) { "На " }
            return Result.failure()
        }
    }
}
