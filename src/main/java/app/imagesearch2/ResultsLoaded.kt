/*
 * SearchResult variant that holds the list of titles the search found.
 */
package app.imagesearch2

import com.sylerel.medical.app.data.models.Title

data class ResultsLoaded(val results: List<Title>) : SearchResult()
