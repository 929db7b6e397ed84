/*
 * Ignores clicks that arrive within debounceMillis of the last accepted click and passes only the
 * others to clickAction.
 */
package app.ui

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    val debounceMillis: Int,
    val clickAction: ClickOrErrorFunction
) : View.OnClickListener {
    var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // With 500 ms, clicks at 10000 and 10300 ms: the second is dropped. Only accepted clicks
        // reset the timer.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        clickAction(v)
    }
}
