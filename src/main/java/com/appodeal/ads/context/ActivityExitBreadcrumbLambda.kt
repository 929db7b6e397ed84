package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.analytics.breadcrumbs.Breadcrumb
import com.appodeal.ads.analytics.breadcrumbs.TypedBreadcrumb

/**
 * Builds the breadcrumb for an activity leaving a state: 0 = destroyed, 1 = paused, otherwise stopped.
 */
class ActivityExitBreadcrumbLambda(val activity: Activity, val kind: Int) : () -> Breadcrumb {
    override fun invoke(): Breadcrumb {
        // Any kind other than 0 or 1 maps to Stopped; onActivityStopped passes 2.
        return when (kind) {
            0 -> TypedBreadcrumb("Destroyed", activity.javaClass.name)
            1 -> TypedBreadcrumb("Pause", activity.javaClass.name)
            else -> TypedBreadcrumb("Stopped", activity.javaClass.name)
        }
    }
}
