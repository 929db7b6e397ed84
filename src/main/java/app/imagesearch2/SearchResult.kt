package app.imagesearch2

/**
 * Progress and outcome of one image search, as the repository publishes it.
 */
sealed class SearchResult
