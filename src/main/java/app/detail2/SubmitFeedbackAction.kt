/*
 * Sends feedback for the current recognition and mirrors each result into the view model's
 * feedbackState, starting with loading.
 */
package app.detail2

import android.util.Log
import androidx.lifecycle.viewModelScope
import app.auth.ApiResultLoading
import app.auth.ReportReason
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class SubmitFeedbackAction(
    private val viewModel: ImageSearchViewModel,
    private val includeContact: Boolean,
    private val reportDetails: ReportReason,
    private val message: String
) {
    suspend fun run() {
        if (Logger2.isLoggable(Log.DEBUG)) {
            Log.d("SubmitFeedbackAction", "sending feedback")
        }
        viewModel.feedbackState.update { ApiResultLoading }
        // The id is read once, so feedback is sent for the recognition current when sending
        // starts.
        val current = viewModel.lastRequestId.value
        // The request becomes a StateFlow in viewModelScope that starts as loading. Collecting a
        // StateFlow never completes on its own, so run stays suspended until its coroutine is
        // cancelled.
        viewModel.repository.sendFeedback(
            current,
            FeedbackRequest(
                email = "",
                reportProblem = includeContact,
                reportDetails = reportDetails,
                reportExplanation = message
            )
        )
            .stateIn(viewModel.viewModelScope, SharingStarted.WhileSubscribed(5000), ApiResultLoading)
            .collect { result ->
                viewModel.feedbackState.update { result }
            }
    }
}
