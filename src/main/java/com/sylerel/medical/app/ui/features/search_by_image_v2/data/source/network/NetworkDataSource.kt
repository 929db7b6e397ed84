/*
 * A Retrofit interface for the image-classification backend. uploadImage sends the image as a
 * multipart part with a lang_id query and returns a task id. getResult takes that id as a path
 * segment to fetch the task's state and result. Every call takes the Authorization header
 * explicitly and returns the raw Retrofit Response, so callers check status codes and bodies
 * themselves. Paths start with "/", so Retrofit resolves them against the base URL's host root and
 * drops any path the base URL has.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import retrofit2.Response as ApiResponse
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.sylerel.medical.app.ui.features.common.network.FeedbackResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
interface NetworkDataSource {
    // Загрузка изображения с передачей токена как заголовка
    @Multipart
    @POST("/image_classify_v1/")
    @Throws(NoConnectivityException::class)
    suspend fun uploadImage(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part,
        @Query("lang_id") langId: Int // Параметр запроса lang_id
    ): ApiResponse<UploadResponse>

    // Получение результата по task_id и токену
    @GET("/result/{task_id}")
    @Throws(NoConnectivityException::class)
    suspend fun getResult(
        @Header("Authorization") token: String,
        @Path("task_id") taskId: String
    ): ApiResponse<TaskResultResponse>

    // Отправка отзыва (обратной связи)
    @POST("/submit-feedback")
    @Throws(NoConnectivityException::class)
    suspend fun submitFeedback(
        @Header("Authorization") token: String,
        @Body feedback: FeedbackRequest
    ): ApiResponse<FeedbackResponse>

    // Проверка статуса покупки
    @POST("/verify_purchase")
    @Throws(NoConnectivityException::class)
    suspend fun verifyPurchase(
        @Header("Authorization") token: String,
        @Body request: PurchaseVerificationRequest
    ): ApiResponse<PurchaseVerificationResponse>
}
