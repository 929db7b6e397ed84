/*
 * SearchResult variant that carries only the text of an error message.
 */
package app.imagesearch2

data class Error(val message: String) : SearchResult()
