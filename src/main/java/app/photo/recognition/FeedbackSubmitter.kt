/*
 * Submits user feedback for a recognition task and reports progress to a flow collector as
 * loading, error or message results. The request is sent with the cached task's id; a rejection is
 * retried with a refreshed token, then after checking a stored purchase. Only a successful
 * response leads to storing the feedback locally and emitting a success message.
 */
package app.photo.recognition

import android.util.Log
import androidx.room.withTransaction
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.PurchaseVerificationRequest
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.auth.Error as ErrorResult
import app.auth.ApiResultLoading as LoadingResult
import app.auth.Result as MessageResult
import kotlinx.coroutines.flow.FlowCollector
import feedback2.UserFeedbackEntity
import app.util3.Logger2 as Logger

class FeedbackSubmitter(
    private val repository: DalriDexRepositoryImpl,
    private val taskId: Long,
    private val request: FeedbackRequest
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(LoadingResult)
        // Feedback uses the task id held on the cached entity; if there is no entity, or it has no
        // id, the flow ends with an error right after the loading emission.
        val cached = repository.dalriDexDataSource.isEntityCached(taskId)
        val feedbackTaskId = cached?.taskId
        if (feedbackTaskId == null) {
            collector.emit(ErrorResult("submitFeedback failed taskId is null ($taskId)"))
            return
        }
        val updatedRequest = request.copy(feedbackTaskId)
        Logger.log(Log.DEBUG)

        var tokenExpired = false
        // The first call passes false; the retry below passes true, so that a new header is
        // requested.
        var authToken = repository.authRepository.getAuthorizationHeader(tokenExpired)
        Logger.log(Log.DEBUG)

        var response = repository.networkDataSource.submitFeedback(authToken, updatedRequest)
        if (!response.raw().isSuccessful) {
            val statusCode = response.raw().code
            // Token rejected: fetch a fresh one and retry once
            if (statusCode == 401 || statusCode == 403) {
                tokenExpired = true
                authToken = repository.authRepository.getAuthorizationHeader(tokenExpired)
                response = repository.networkDataSource.submitFeedback(authToken, updatedRequest)
            }

            // Payment required: verify the stored purchase and retry if it is valid
            if (response.raw().code == 402) {
                val productId = PreferencesHelper.productId
                val productToken = PreferencesHelper.productToken
                // Without both stored values, the 402 response is kept and reported by the error
                // path below.
                if (productId != null && productToken != null) {
                    val verifyRequest = PurchaseVerificationRequest(productId, productToken)
                    val verifyResponse = repository.networkDataSource.verifyPurchase(
                        authToken, verifyRequest
                    )
                    val verifyBody = verifyResponse.body()
                    if (verifyResponse.raw().isSuccessful && verifyBody != null) {
                        // The request is resent only when verification succeeds, returns a body,
                        // and purchaseState is 0.
                        if (verifyBody.purchaseState == 0) {
                            response = repository.networkDataSource.submitFeedback(
                                authToken, updatedRequest
                            )
                        }
                    }
                }
            }
        }

        Logger.log(Log.DEBUG)
        if (!response.raw().isSuccessful) {
            // The server's error text is used when present; otherwise the localized unknown-error
            // string is used.
            val errorMsg = response.errorBody()?.string()
                ?: MyApplication.Companion.locator.string(R.string.search_by_image_v2_unknown_error)
            collector.emit(ErrorResult(errorMsg))
            return
        }

        val dalriDexDataSource = repository.dalriDexDataSource
        // The row takes its fields from updatedRequest but is linked to the constructor's taskId,
        // not the cached entity's id.
        val feedbackEntity = UserFeedbackEntity(
            updatedRequest.reportReason.toString(),
            updatedRequest.otherReasonDetails,
            0L,
            updatedRequest.thumbsUp,
            taskId
        )

        dalriDexDataSource.database.withTransaction {
            dalriDexDataSource.insertFeedback(feedbackEntity)
        }

        val message = MyApplication.Companion.locator.string(R.string.search_by_image_v2_feedback_success)
        collector.emit(MessageResult(message))
    }
}
