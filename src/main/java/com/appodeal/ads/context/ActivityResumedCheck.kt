/*
 * Exposes whether the weakly held activity is still reachable, logging the current reference
 * before checking.
 */
package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import java.lang.ref.WeakReference

internal class ActivityResumedCheck(private val activityRef: WeakReference<Activity?>) {

    suspend fun awaitResumedActivity(): Boolean {
        logInternal("ContextProvider", "AwaitResumedActivity: ${activityRef.get()}")
        // True while the activity has not been garbage collected; no waiting happens here despite
        // the suspend modifier.
        return activityRef.get() != null
    }
}
