/*
 * Pairs the latest detail with the latest video links and passes each pair to StateCollector2.
 */
package app.detail

import kotlinx.coroutines.flow.combine

class StateCollector(
    private val owner: DetailFragment2
) {
    suspend fun collect() {
        val detailFlowStates = owner.viewModel.detailFlow
        val states2 = owner.viewModel.videoLinks
        // No pair forms until both flows have emitted once.
        combine<Any?, Any?, Any?>(
            detailFlowStates,
            states2
        ) { state1: Any?, state2: Any? ->
            DetailStateMerger(0, state1, state2).merge()
        }.collect(StateCollector2(owner, 1))
    }

}
