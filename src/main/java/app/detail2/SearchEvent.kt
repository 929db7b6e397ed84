package app.detail2

/**
 * What the recognition screen shows; each kind maps to one show* method of the fragment.
 */
sealed class SearchEvent
