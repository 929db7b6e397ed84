/*
 * Coroutine exception handler tied to a DetailFragment. Every uncaught exception is logged.
 * Anything other than a cancellation is also reported to the fragment's view model as an
 * ErrorEvent carrying the localized unknown-error text.
 */
package app.detail2

import app.util3.Logger2.logError
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class FragmentErrorHandler(
    key : CoroutineExceptionHandler.Key,
    private val fragment : DetailFragment
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The logged message is the cause's text, which reads "null" when the exception has no
        // cause.
        logError("DetailFragment", exception) { exception.cause.toString() }
        // Cancellations are only logged, so a stopped coroutine shows no error to the user.
        if (exception !is CancellationException) {
            fragment.viewModel.onEvent(
                ErrorEvent(fragment.getString(R.string.search_by_image_v2_unknown_error))
            )
        }
    }
}
