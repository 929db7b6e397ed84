/*
 * Runs the activity's OpenGalleryCoroutine with the given count on the Default dispatcher, once
 * the activity's lifecycle reaches resumed.
 */
package app.detail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResumeLoadAction(private val activity: AbstractDetailActivity) {
    operator fun invoke(count: Int) {
        activity.lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.Default) { 
                activity.OpenGalleryCoroutine(count)
            }
        }
    }
}
