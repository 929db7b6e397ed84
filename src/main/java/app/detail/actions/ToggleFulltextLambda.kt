/*
 * Sets isHiddenFilter to the opposite of enabled, so passing true shows the filter row.
 */
package app.detail.actions

import kotlinx.coroutines.flow.update

internal class ToggleFulltextLambda(
    private val viewModel: SearchViewModel,
    private val enabled: Boolean,
) {
    fun invoke() {
        viewModel.state.update { it.copy(isHiddenFilter = !enabled) }
    }
}
