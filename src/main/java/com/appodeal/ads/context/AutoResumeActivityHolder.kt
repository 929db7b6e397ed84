/*
 * Gives out the activity held in activityRef only while it is alive and not marked suspended;
 * callers set both fields directly.
 */
package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import java.lang.ref.WeakReference

class AutoResumeActivityHolder(val contextProvider: ContextProvider2) {

    var activityRef: WeakReference<Activity>? = null
    var suspended = false

    fun provideActivity(): Activity? {
        // Null when the reference is unset or cleared, the activity is destroyed, or suspended is
        // true.
        val current = activityRef?.get()?.takeIf { !it.isDestroyed && !suspended }
        logInternal("AutoOnResumeActivityHolder", "Retrieving provided activity: $current")
        return current
    }

}
