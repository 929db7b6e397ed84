package app.detail.actions

/**
 * State of the "by name" filter chip on the main screen. ChipToggleEvent asks the view model to
 * toggle the chip, which then settles on checked or unchecked.
 */
sealed class FilterNameUiState {
    object ChipChecked : FilterNameUiState()
    object ChipUnchecked : FilterNameUiState()
    object ChipToggleEvent : FilterNameUiState()
}

/**
 * State of the full-text filter chip: the index install (download, install progress, errors) and
 * whether full-text search is on. RequiredInformation and DownloadFeatureError are declared in
 * their own files.
 */
sealed class FilterFulltextUiState {
    object FulltextIdleState : FilterFulltextUiState()
    object FulltextEnabledState : FilterFulltextUiState()
    object FulltextDisabledState : FilterFulltextUiState()
    /** Asks for the mode to be computed again at once (turning full text off with no name filter). */
    object FulltextRefreshState : FilterFulltextUiState()
    /** Full-text search is not active yet: offered behind a rewarded ad. */
    object FulltextUnavailableState : FilterFulltextUiState()
    object FulltextDownloadingState : FilterFulltextUiState()
    object FulltextAwaitingUploadState : FilterFulltextUiState()
    object FulltextDownloadCompleteState : FilterFulltextUiState()
    object FulltextIndexErrorState : FilterFulltextUiState()
    data class FulltextDownloadProgressState(val progressRotation: Float) : FilterFulltextUiState()
    data class FulltextInstallProgressState(val progressRotation: Float) : FilterFulltextUiState()
}
