/*
 * Forwards view attach and detach events to a target chosen by kind. Kind 0 refreshes a
 * Refreshable on both events, and kind 1 resumes or pauses a ShimmerFrameLayout's h. Kind 2 acts
 * only on detach. Any other kind adds the target as a draw listener on attach and unregisters this
 * listener after either event, so it fires at most once.
 */
package app.core

import android.view.View
import com.appodeal.ads.adapters.admobnative.view.ShimmerFrameLayout
import com.appodeal.ads.utils.l_2
import io.sentry.android.core.internal.util.f_2

class AttachStateListener(val target: Any, val kind: Int) :
    View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        when (kind) {
            0 -> (target as Refreshable).refresh()
            1 -> (target as ShimmerFrameLayout).apply { if (h.isPaused) h.resume() }
            2 -> Unit
            else -> {
                v.viewTreeObserver.addOnDrawListener(target as f_2)
                v.removeOnAttachStateChangeListener(this)
            }
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        when (kind) {
            0 -> (target as Refreshable).refresh()
            1 -> (target as ShimmerFrameLayout).apply { if (h.isRunning) h.pause() }
            2 -> (target as l_2).d()
            else -> v.removeOnAttachStateChangeListener(this)
        }
    }
}
