/*
 * Search state holding the searched image and the titles found for it.
 */
package app.welrera

import android.net.Uri
import com.sylerel.medical.app.data.models.Title

data class ResultsLoaded(val imageUri: Uri, val results: List<Title>) : SearchState()
