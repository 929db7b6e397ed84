package extensions

import android.os.SystemClock
import android.view.View

/** Runs [action] on click, ignoring clicks that follow the last handled one within [intervalMs]. */
fun View.setDebouncedClick(intervalMs: Long, action: (View) -> Unit) {
    // Starting at zero lets the first click through once elapsedRealtime is at least intervalMs.
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // With intervalMs 500, a click at 1000 runs and one at 1300 is ignored without moving
        // lastClick. One at 1500 then runs.
        if (now - lastClick >= intervalMs) {
            lastClick = now
            action(view)
        }
    }
}
