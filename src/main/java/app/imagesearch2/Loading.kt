package app.imagesearch2

/**
 * The search is running.
 */
object Loading : SearchResult()
