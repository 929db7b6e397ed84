/*
 * Wraps a click handler so that taps coming too soon after the last accepted one are dropped.
 */
package views

import android.os.SystemClock
import android.view.View

object ViewClickUtils {
    /**
     * Sets a click listener that ignores taps coming less than [intervalMs] after the last one it
     * passed on.
     */
    @JvmStatic
    fun setDebouncedClickListener(view: View, intervalMs: Long, onClick: (View) -> Unit) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            // Dropped taps don't move lastClick. With intervalMs 500, taps at 1000, 1300 and 1500
            // ms pass, drop and pass.
            if (lastClick == 0L || now - lastClick >= intervalMs) {
                lastClick = now
                onClick(it)
            }
        }
    }
}
