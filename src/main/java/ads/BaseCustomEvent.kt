/*
 * Provides a per-view throttled click listener, plus a settable UI mode manager, an error logger
 * and a map passthrough for ad-measurement callers.
 */
package ads

import android.app.UiModeManager
import android.os.SystemClock
import android.util.Log
import android.view.View

/**
 * Click throttling for the app's dialogs. The SDK fragments in the tree use this name too
 * ([wrapMap], [uiModeManager], [logError]); those members do no job of the app.
 */
object BaseCustomEvent {
    /**
     * Sets [action] as the click listener of [view]; a click within [throttleMillis] of the last
     * accepted one is ignored.
     */
    fun setThrottledOnClickListener(view: View, throttleMillis: Int, action: (View) -> Unit) {
        // Each call keeps its own last-click time inside the listener, starting at 0, so the first
        // click passes whenever the time since boot is at least throttleMillis.
        var lastClickTime = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            // Example with 500 ms: clicks at 10,000, 10,300 and 10,600 run, are skipped and run,
            // because 10,300 is only 300 ms after the accepted click.
            if (now - lastClickTime >= throttleMillis) {
                lastClickTime = now
                action(v)
            }
        }
    }

    /** UI mode service read by the ad-measurement view-state code; null until something sets it. */
    @JvmField
    var uiModeManager: UiModeManager? = null

    /** Logs an ad-measurement failure, as FragmentUtils.logOmidError does. */
    @JvmStatic
    fun logError(message: String?, cause: Exception?) {
        Log.e("OMIDLIB", message, cause)
    }

    /** The map read for an event's tags or extras, as given. */
    @JvmStatic
    fun wrapMap(map: Map<*, *>?): Map<*, *>? = map
}
