/*
 * Collects the view model's read-only state with a FilterStateCollector in mode 0, which renders
 * each emitted screen state.
 */
package app.detail.actions

internal class CollectFilterEventsLambda(
    private val fragment: BaseItemListActivity,
) {
    suspend fun invoke() {
        fragment.viewModel.readonlyState.collect(FilterStateCollector(fragment, 0))
    }
}
