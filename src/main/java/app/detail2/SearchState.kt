package app.detail2

/**
 * What the recognition screen is doing before the stored recognition is taken into account.
 */
sealed class SearchState
