/*
 * Click-listener extensions: a plain pass-through, and a throttled form that drops clicks closer
 * together than a given interval.
 */
package app.ads

import android.os.SystemClock
import android.view.View

/** Passes each click on this view to [onClick]. */
fun View.setOnClick(onClick: (View) -> Unit) {
    setOnClickListener { onClick(it) }
}

/** Passes a click on to [onClick] unless the last one passed on was less than [intervalMs] ago. */
fun View.setOnThrottledClick(intervalMs: Long, onClick: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // The 0 check lets the first click through at once; with 1000 ms, clicks at 5000 and 5400
        // run and are skipped.
        if (lastClick == 0L || now - lastClick >= intervalMs) {
            lastClick = now
            onClick(it)
        }
    }
}
