package app.detail.actions

import ads.FulltextFilter
import app.utils.NameFilter

/**
 * Value holder; data class equality compares all four fields.
 */
data class MainScreenUiState(
    val fullTextActiveCountFromInstall: Int,
    val isHiddenFilter: Boolean,
    val filterName: NameFilter,
    val filterFulltext: FulltextFilter
) {
}
