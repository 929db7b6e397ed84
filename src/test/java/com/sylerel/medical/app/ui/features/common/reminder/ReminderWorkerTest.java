/*
 * Runs ReminderWorker.doWork directly with hand-built WorkerParameters and checks what it posts.
 * With POST_NOTIFICATIONS granted, notification 1 must carry the input title, the package's
 * reminder channel and a content intent for the main list. With the permission denied, the worker
 * still reports success but posts nothing.
 */
package com.sylerel.medical.app.ui.features.common.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import java.util.Collections;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderWorkerTest {
    static ListenableWorker.Result runWorker(Data input) {
        // Builds the worker outside WorkManager. Besides the input Data and a random id, every
        // parameter is empty, zero or null, and doWork runs on the test's own thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        return new ReminderWorker(RuntimeEnvironment.getApplication(), params).doWork();
    }

    @Test
    public void postsTheReminderThatOpensTheMainList() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Data input = new Data.Builder().putString("title", "Time to read").putString("content_text", "A new butterfly").build();
        assertEquals(ListenableWorker.Result.success(), runWorker(input));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks the notification up by id 1. If the worker posted nothing under that id, n is null
        // and the next line throws.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("Time to read", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("reminder_channel_" + app.getPackageName(), n.getChannelId());
        assertEquals(ItemsListActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void withoutThePermissionNothingIsPosted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Data input = new Data.Builder().putString("title", "Time to read").putString("content_text", "x").build();
        // Success even with the permission denied: skipping the post is not treated as a failure.
        assertEquals(ListenableWorker.Result.success(), runWorker(input));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
