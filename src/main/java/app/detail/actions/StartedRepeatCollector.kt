/*
 * Collects view model state while started, restarting after each stop and ignoring values.
 */
package app.detail.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun BaseItemListActivity.startedRepeatCollector() {

    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.readonlyState.collect { }
    }
}
