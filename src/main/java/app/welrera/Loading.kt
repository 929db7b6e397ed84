/*
 * Search state while results for the given image are being fetched.
 */
package app.welrera

import android.net.Uri

data class Loading(val imageUri: Uri) : SearchState()
