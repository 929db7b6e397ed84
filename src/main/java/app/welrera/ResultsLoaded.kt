package app.welrera

import android.net.Uri

/**
 * Finished search results for the photo shown alongside them.
 */
data class ResultsLoaded(val imageUri: Uri, val results: List<SearchResult>) : SearchState()
