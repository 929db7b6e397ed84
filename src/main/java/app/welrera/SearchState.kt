package app.welrera

/**
 * What the image-search dialog shows; the view model moves between these on events.
 */
sealed class SearchState
