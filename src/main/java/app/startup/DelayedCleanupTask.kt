/*
 * Runs one action per instance, picked by the taskId given to the constructor. Id 0 cancels and
 * clears the application's toast, id 1 renames the running thread and sets h2_2.a to false, and
 * ids 2, 3 and 4 each call one static method. Every other id swaps the view list inside the window
 * manager held by y_2 through reflection, logging any Throwable instead of throwing it.
 */
package app.startup

import android.util.Log
import android.view.View
import com.appodeal.ads.h2_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.sylerel.medical.app.application.MyApplication
import com.vungle.ads.internal.executor.e
import io.sentry.android.replay.y_2
import java.lang.reflect.Field

class DelayedCleanupTask(
    private val taskId: Int
) : Runnable {
    override fun run() {
        // Negative ids and ids above 4 all take the else branch.
        when (taskId) {
            0 -> {
                // The safe call skips the cancel when no toast is held; the field is then cleared
                // either way.
                MyApplication.toast?.cancel()
                MyApplication.toast = null
            }
            1 -> {
                // The new name stays on the thread after run returns.
                Thread.currentThread().name = "ApdFullscreenRenderReset"
                h2_2.a.set(false)
            }
            2 -> {
                AlarmManagerSchedulerBroadcastReceiver.a()
            }
            3 -> {
                e.c()
            }
            4 -> {
                e.a()
            }
            else -> {
                // Read before the try, so a failure here is not caught by it.
                val swap = io.sentry.android.replay.b.g
                try {
                    // Replaces the window manager's list of views with the swapped one via reflection.
                    val windowManager = y_2.b.value
                    // When either reflective value is null the swap is skipped without logging.
                    if (windowManager != null) {
                        val viewsField = y_2.c.value as Field?
                        if (viewsField != null) {
                            @Suppress("UNCHECKED_CAST")
                            val views = viewsField.get(windowManager) as ArrayList<View>
                            viewsField.set(windowManager, swap.invoke(views))
                        }
                    }
                } catch (error: Throwable) {
                    // Logs the error under this tag and returns normally.
                    Log.w("WindowManagerSpy", error)
                }
            }
        }
    }
}
