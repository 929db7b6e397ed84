/*
 * A full-text filter UI state that carries an error message.
 */
package app.detail.actions

data class DownloadFeatureError(val message: String) : FilterFulltextUiState()
