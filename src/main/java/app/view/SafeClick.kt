/*
 * Throttles clicks on one view with a timestamp kept in the listener's closure.
 */
package app.view

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that passes a click on to [action] only when at least [intervalMs] have
 * gone by since the last click it passed, so a quick double tap acts once.
 */
fun View.setOnSafeClickListener(intervalMs: Long = 1000L, action: (View) -> Unit) {
    var lastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // With the default 1000 ms, taps at t, t+600 and t+1100 act at t and t+1100; dropped taps
        // leave lastClickTime unchanged.
        if (now - lastClickTime < intervalMs) return@setOnClickListener
        lastClickTime = now
        action(view)
    }
}
