/*
 * Restarts detail collection each time the activity reaches STARTED, and cancels it when the
 * activity drops below that state.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class RepeatOnStartedLambda(private val fragment: AbstractDetailActivity) {
    suspend fun run() {
        // repeatOnLifecycle suspends until the lifecycle is destroyed, so run does not return
        // while the activity is alive.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { FlowCollectLambda(fragment).run() }
    }
}
