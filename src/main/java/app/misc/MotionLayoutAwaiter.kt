/*
 * Suspends until a MotionLayout's transition ends. It returns at once when progress is exactly 0
 * or 1, and on cancellation it removes its listener.
 */
package app.misc

import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitTransitionEnd(layout: MotionLayout) {
    if (layout.progress == 0f || layout.progress == 1f) return
    suspendCancellableCoroutine<Unit> { cont ->
        val listener = TransitionContinuation(layout, cont)
        layout.addTransitionListener(listener)
        cont.invokeOnCancellation {
            layout.removeTransitionListener(listener)
        }
    }
}
