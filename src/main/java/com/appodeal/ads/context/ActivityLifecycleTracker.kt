/*
 * Records a breadcrumb for each activity lifecycle callback and keeps the shared
 * ActivityStateHolder in step with the currently resumed activity. On resume it stores a weak
 * reference in resumedActivity, then pushes it to resumedActivityFlow and a Resumed state to
 * stateFlow. On pause or destroy it clears the holder only if the leaving activity is the stored
 * one, and always emits Paused or Destroyed. Configuration changes emit ConfigurationChanged;
 * create, start and stop only add breadcrumbs.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.appodeal.ads.analytics.breadcrumbs.BreadcrumbsManager
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

class ActivityLifecycleTracker(val stateHolder: ActivityStateHolder) :
    Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        BreadcrumbsManager.addBreadcrumb(ActivityStateBreadcrumbLambda(activity, 0))
    }

    override fun onActivityStarted(activity: Activity) {
        // Kind 2 falls into the else branch of ActivityStateBreadcrumbLambda, giving "Started".
        BreadcrumbsManager.addBreadcrumb(ActivityStateBreadcrumbLambda(activity, 2))
    }

    override fun onActivityResumed(activity: Activity) {
        BreadcrumbsManager.addBreadcrumb(ActivityStateBreadcrumbLambda(activity, 1))
        // One WeakReference is shared by the field and both emissions, so the holder does not keep
        // the activity alive.
        val activityRef = WeakReference(activity)
        val holder = stateHolder
        holder.resumedActivity = activityRef
        holder.resumedActivityFlow.tryEmit(activityRef)
        holder.stateFlow.tryEmit(ActivityProvider.State.Resumed(activityRef))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        stateHolder.stateFlow.tryEmit(ActivityProvider.State.ConfigurationChanged(newConfig))
    }

    override fun onLowMemory() = Unit

    override fun onActivityPaused(activity: Activity) {
        BreadcrumbsManager.addBreadcrumb(ActivityExitBreadcrumbLambda(activity, 1))
        val holder = stateHolder
        // The paused activity is no longer the resumed one
        if (holder.resumedActivity?.get() == activity) {
            // An empty WeakReference, not null, tells collectors that nothing is resumed; the
            // identity check keeps a late pause of another activity from clearing a newer one.
            holder.resumedActivityFlow.tryEmit(WeakReference<Activity>(null))
            holder.resumedActivity = null
        }
        // Paused is emitted even when the activity was not the stored one.
        holder.stateFlow.tryEmit(ActivityProvider.State.Paused(WeakReference(activity)))
    }

    override fun onActivityStopped(activity: Activity) {
        // Kind 2 hits the else branch of ActivityExitBreadcrumbLambda, giving "Stopped".
        BreadcrumbsManager.addBreadcrumb(ActivityExitBreadcrumbLambda(activity, 2))
    }

    override fun onActivityDestroyed(activity: Activity) {
        BreadcrumbsManager.addBreadcrumb(ActivityExitBreadcrumbLambda(activity, 0))
        val holder = stateHolder
        // Same guard as in onActivityPaused; Destroyed is emitted either way.
        if (holder.resumedActivity?.get() == activity) {
            holder.resumedActivityFlow.tryEmit(WeakReference<Activity>(null))
            holder.resumedActivity = null
        }
        holder.stateFlow.tryEmit(ActivityProvider.State.Destroyed(WeakReference(activity)))
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}
