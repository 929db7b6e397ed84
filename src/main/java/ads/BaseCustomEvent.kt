package ads

import android.os.SystemClock
import android.view.View

object BaseCustomEvent {
    /**
     * Sets [action] as the click listener of [view]; a click within [throttleMillis] of the last
     * accepted one is ignored.
     */
    fun setThrottledOnClickListener(view: View, throttleMillis: Int, action: (View) -> Unit) {
        var lastClickTime = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= throttleMillis) {
                lastClickTime = now
                action(v)
            }
        }
    }
}
