/*
 * Attaches a picked image to the current recognition. It creates a record if none exists, copies
 * the image locally, then stores its path under that id.
 */
package app.detail2

import android.net.Uri
import android.util.Log
import app.util3.Logger2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock

class SetImagePath(private val outerViewModel: ImageSearchViewModel, private val sourceUri: Uri) {
    suspend operator fun invoke() = with(outerViewModel) {
        // The mutex stops two concurrent calls from both seeing -1 and inserting two records.
        mutex.withLock {
            if (lastRequestId.value == -1L) {
                lastRequestId.update {
                    repository.insertDalriDex()
                }
            }
            // Insertion sits outside this try, so only copy or save failures become an ErrorState.
            try {
                val imagePath = SaveImageToCache(sourceUri)()
                repository.saveDalriDexImagePath(imagePath, lastRequestId.value)
            } catch (e: Throwable) {
                if (Logger2.isLoggable(Log.ERROR)) {
                    Log.e("DetailViewModel", "setImagePath failed: " + e.message)
                }
                uiState.update {
                    ErrorState(e.message ?: "image save error")
                }
            }
        }
    }
}
