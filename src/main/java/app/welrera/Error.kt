/*
 * Search state for a failed search, with or without its image.
 */
package app.welrera

import android.net.Uri

data class Error(val imageUri: Uri?, val message: String) : SearchState()
