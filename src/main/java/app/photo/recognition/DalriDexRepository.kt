package app.photo.recognition

import app.auth.ApiResult
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import kotlinx.coroutines.flow.Flow

/**
 * Stored photo recognitions and the recognition service, as the screens use them.
 */
interface DalriDexRepository {
    /** True when the row exists and its recognition finished. */
    suspend fun isEntityCached(uri: Long): Boolean

    /** Deletes the row (its classifications and feedback go with it) and its image file. */
    suspend fun sendUserFeedback(uri: Long)

    /** Inserts an empty recognition row and returns its id. */
    suspend fun insertDalriDex(): Long

    /** Stores the path of the row's image. */
    suspend fun saveDalriDexImagePath(imagePath: String, id: Long)

    /** All stored recognitions as list rows, newest first, updated on every change. */
    fun getUiState(): Flow<app.dalridex.RecognitionState>

    /** The row with its classifications and feedback, updated on every change. */
    fun observeRecognition(id: Long): Flow<DalriDexUI>

    /** Recognizes the image at [imagePath] and returns the id of its row. */
    suspend fun recognize(imagePath: String): Long

    /** Sends the user's rating of recognition [id]: loading first, then the outcome. */
    fun sendFeedback(id: Long, request: FeedbackRequest): Flow<ApiResult>
}
