/*
 * Turns a failed photo recognition request into an error emission. Variant 0 emits the throwable's
 * message, or a localized unknown-error text if there is none. Any other variant logs the failure
 * and emits an error result with text from AppUtils.
 */
package app.photo.recognition

import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.auth.Error as ErrorResult
import kotlinx.coroutines.flow.FlowCollector
import app.util3.Logger2 as Logger
import app.util2.AppUtils

class RecognitionErrorHandler(private val variant: Int) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        if (variant == 0) {
            val msg = error.message ?: MyApplication.Companion.locator.string(R.string.search_by_image_v2_unknown_error)
            collector.emit(Error(msg))
        } else {
            Logger.logError("DefaultDalriDexRepository", error) { "Photo recognition request failed" }
            val errorMsg = AppUtils.getErrorMessage(error)
            collector.emit(ErrorResult(errorMsg))
        }
    }
}
