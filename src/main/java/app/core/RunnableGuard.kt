/*
 * Shares a main-looper handler, plus helpers that run a Runnable without letting it throw and
 * convert dp to pixels.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue

/** Main-thread handler, guarded runs and dp conversion shared by views and tasks. */
object RunnableGuard {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Runs [r]; a failure is logged, not thrown. */
    @JvmStatic
    fun run(r: Runnable?) {
        try {
            r?.run()
        } catch (t: Throwable) {
            Log.w("RunnableGuard", t)
        }
    }

    /**
     * With density 2.0, 16 dp gives 32.0 px; any Number is accepted and converted to Float first.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Number): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
