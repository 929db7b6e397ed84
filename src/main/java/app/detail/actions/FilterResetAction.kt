/*
 * Resets the full-text filter. Type 0 unchecks the activity's chip, while any other type writes
 * FulltextDisabledState into the view model's state flow.
 */
package app.detail.actions

import kotlinx.coroutines.flow.update

class FilterResetAction(val activity: BaseItemListActivity, val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                activity.fulltextFilterChip.isChecked = false
            }

            else -> {
                // update retries the copy if the state changes concurrently and keeps every other
                // field as it was.
                activity.viewModel.state.update {
                    it.copy(
                        filterFulltext = FilterFulltextUiState.FulltextDisabledState
                    )
                }
            }
        }
    }
}
