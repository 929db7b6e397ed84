/*
 * Implements NetworkDataSource without any network access. Each call throws
 * NoConnectivityException with the same message as soon as it runs, so no Response is ever
 * returned and no argument is read. Uploads, result polling, feedback and purchase verification
 * therefore all take the caller's no-connectivity path.
 */
package network

import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.common.network.FeedbackResponse
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.NetworkDataSource
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.NoConnectivityException
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.PurchaseVerificationRequest
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.PurchaseVerificationResponse
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.TaskResultResponse
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.UploadResponse
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Network source used when no service URL is configured: every call fails with
 * NoConnectivityException.
 */
class NetworkDataSourceImpl : NetworkDataSource {
    /**
     * The multipart file part is never read or closed here.
     */
    override suspend fun uploadImage(token: String, file: MultipartBody.Part, langId: Int): Response<UploadResponse> =
        throw NoConnectivityException("service unavailable")

    /**
     * Fails before any suspension, so polling for taskId never waits.
     */
    override suspend fun getResult(token: String, taskId: String): Response<TaskResultResponse> =
        throw NoConnectivityException("service unavailable")

    /**
     * The feedback is not sent or queued; it is lost unless the caller keeps it.
     */
    override suspend fun submitFeedback(token: String, feedback: FeedbackRequest): Response<FeedbackResponse> =
        throw NoConnectivityException("service unavailable")

    /**
     * Verification fails the same way, so a caller waiting for a verified purchase receives an
     * exception rather than a response.
     */
    override suspend fun verifyPurchase(token: String, request: PurchaseVerificationRequest): Response<PurchaseVerificationResponse> =
        throw NoConnectivityException("service unavailable")
}
