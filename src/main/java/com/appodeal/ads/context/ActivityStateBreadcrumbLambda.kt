package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.analytics.breadcrumbs.Breadcrumb
import com.appodeal.ads.analytics.breadcrumbs.TypedBreadcrumb

/**
 * Builds the breadcrumb for an activity entering a state: 0 = created, 1 = resumed, otherwise started.
 */
class ActivityStateBreadcrumbLambda(val activity: Activity, val kind: Int) : () -> Breadcrumb {
    /**
     * The breadcrumb is built only when invoked, so the activity class name is read at that time.
     */
    override fun invoke(): Breadcrumb {
        // Any kind other than 0 or 1 maps to Started; onActivityStarted passes 2.
        return when (kind) {
            0 -> TypedBreadcrumb("Created", activity.javaClass.name)
            1 -> TypedBreadcrumb("Resume", activity.javaClass.name)
            else -> TypedBreadcrumb("Started", activity.javaClass.name)
        }
    }
}
