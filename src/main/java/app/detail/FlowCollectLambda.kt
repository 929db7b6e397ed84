/*
 * Collects the view model's detailFlow into a kind-0 StateCollector2 bound to the same activity.
 */
package app.detail

class FlowCollectLambda(private val fragment: AbstractDetailActivity) {
    suspend fun run() {
        fragment.viewModel.detailFlow.collect(StateCollector2(fragment, 0))
    }
}
