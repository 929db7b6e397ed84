/*
 * Collects detail state while the fragment's view is at least CREATED, restarting whenever it
 * reaches CREATED again.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LifecycleStateCollector(private val owner: DetailFragment2) {

    suspend fun collect() {
        owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StateCollector(owner).collect()
        }
    }

}
