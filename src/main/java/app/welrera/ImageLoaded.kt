/*
 * Search state holding a chosen image that has not been searched yet.
 */
package app.welrera

import android.net.Uri

data class ImageLoaded(val imageUri: Uri) : SearchState()
