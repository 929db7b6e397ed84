/*
 * Immutable snapshot of the main screen's filter UI states and active full-text count.
 */
package app.detail.actions

data class MainScreenUiState(
    val fullTextActiveCount: Int,
    val isHiddenFilter: Boolean,
    val filterName: FilterNameUiState,
    val filterFulltext: FilterFulltextUiState
) {
}
