/*
 * Stores image-recognition records through a Room DAO and exposes them as flows. A recognition
 * starts with recognize. It inserts an empty row, saves the image path on that row and runs the
 * recognition flow for the new id. getUiState and observeRecognition turn DAO observations into UI
 * types through collectors. Before upload, images are downscaled and re-encoded as JPEG in the
 * cache directory. Bitmap work runs on dispatcher, while opening, closing and deleting files runs
 * on ioDispatcher.
 */
package app.photo.recognition

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.room.CoroutinesRoom
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.NetworkDataSource
import app.auth.AuthManager
import feedback2.DeleteCallable
import feedback2.DalriDexDao
import feedback2.DalriDexEntity
import feedback2.EntityClassificationDao
import feedback2.UserFeedbackDao
import app.auth.ApiResult
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream

class DalriDexRepositoryImpl(
    val authRepository: AuthManager,
    val networkDataSource: NetworkDataSource,
    val dalriDexDataSource: DalriDexDao,
    val entityClassificationDataSource: EntityClassificationDao,
    val userFeedbackDataSource: UserFeedbackDao,
    val ioDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    val timeoutMillis: Long,
    val retryCount: Int
) : DalriDexRepository {

    /**
     * Compresses the image first, so the uploaded part is always the JPEG from the cache
     * directory, sent under form field "file".
     */
    internal suspend fun buildImagePart(photoUri: Uri): MultipartBody.Part {
        val context = AppLocator.context()
        val compressedFile = compressImage(context, photoUri)
        val requestFile = compressedFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData("file", compressedFile.name, requestFile)
    }

    /**
     * Returns false when no row exists for the id; returning true needs both the completed state
     * string and a non-null task id.
     */
    override suspend fun isEntityCached(uri: Long): Boolean {
        val entity = dalriDexDataSource.getById(uri) ?: return false
        return entity.state == CompletedState.toString() && entity.taskId != null
    }

    internal fun getFormattedString(resId: Int, vararg formatArgs: Any?): String {
        return AppLocator.string(resId, *formatArgs)
    }

    /**
     * A missing row ends the call before anything is deleted. The row is deleted inside a Room
     * transaction (the true argument), and then its image file is removed on the IO dispatcher
     * unless the path is null or empty.
     */
    override suspend fun sendUserFeedback(uri: Long) {
        val entity = dalriDexDataSource.getById(uri) ?: return
        CoroutinesRoom.execute(
            dalriDexDataSource.database as DalriDexDatabase_Impl,
            true,
            DeleteCallable(dalriDexDataSource, uri, 0),
        )
        val imagePath = entity.imagePath
        if (!imagePath.isNullOrEmpty()) {
            withContext(ioDispatcher) {
                DeleteFileAction(imagePath)()
            }
        }
    }

    /**
     * Inserts a row with only the creation time set and returns the id the DAO reports.
     */
    override suspend fun insertDalriDex(): Long =
        dalriDexDataSource.insert(
            DalriDexEntity(0, null, null, null, false, null, null, System.currentTimeMillis())
        )

    override suspend fun saveDalriDexImagePath(imagePath: String, id: Long) {
        dalriDexDataSource.saveImagePath(imagePath, id)
    }

    /**
     * The collectors emit untyped values, so the cast throws ClassCastException if anything other
     * than a RecognitionState is emitted.
     */
    override fun getUiState(): Flow<app.dalridex.RecognitionState> =
        flow<Any?> { dalriDexDataSource.observeAll().collect(ResultMappingCollector(ResultMappingCollector(this, 2), 0)) }
            .map { it as app.dalridex.RecognitionState }

    override fun observeRecognition(id: Long): Flow<DalriDexUI> =
        flow<Any?> { dalriDexDataSource.observeById(id).collect(RecognitionCollector(this, this@DalriDexRepositoryImpl, id)) }
            .map { it as DalriDexUI }

    /**
     * The collector given to recognizeImageFlow ignores every emission, so the caller gets only
     * the id and follows the result through observeRecognition.
     */
    override suspend fun recognize(imagePath: String): Long {
        val id = InsertDalriDexAction(this)()
        saveDalriDexImagePath(imagePath, id)
        recognizeImageFlow(FlowCollector { }, id)
        return id
    }

    /**
     * Errors thrown while submitting go to RecognitionErrorHandler instead of failing the
     * collector.
     */
    override fun sendFeedback(id: Long, request: FeedbackRequest): Flow<ApiResult> =
        flow<Any?> { FeedbackSubmitter(this@DalriDexRepositoryImpl, id, request)(this) }
            .catch { RecognitionErrorHandler(1)(this, it) }
            .map { it as ApiResult }

    /**
     * Every call overwrites the same compressed_image.jpg, so a returned file stays valid only
     * until the next call.
     */
    private suspend fun compressImage(context: Context, uri: Uri): File {
        val imagePath = File(uri.toString()).absolutePath

        val originalBitmap = BitmapFactory.decodeFile(imagePath)

        // Downscale so that the longer side is at most 300 px, keeping the aspect ratio
        val targetBitmap = if (originalBitmap.width > 300 || originalBitmap.height > 300) {
            // For example, 1200x800 gives ratio 1.5 and becomes 300x200, and 800x1200 gives ratio
            // about 0.667 and becomes 200x300. A square image falls to the else branch and becomes
            // 300x300. Images with both sides at most 300 keep their size.
            val ratio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
            val destWidth: Int
            val destHeight: Int
            if (ratio > 1) {
                destWidth = 300
                destHeight = (300 / ratio).toInt()
            } else {
                destWidth = (300 * ratio).toInt()
                destHeight = 300
            }
            withContext(dispatcher) {
                ScaleBitmapAction(originalBitmap, destWidth, destHeight)()
            }
        } else {
            originalBitmap
        }

        val cacheDir = File(context.cacheDir, "compressed_image.jpg")
        // The stream is opened on IO, written on dispatcher and closed on IO, all before
        // returning, so the file is complete when it is wrapped for upload.
        val outputStream = withContext(ioDispatcher) {
            OpenFileStreamAction(cacheDir)()
        }

        withContext(dispatcher) {
            SaveBitmapJpegAction(targetBitmap, outputStream)()
        }

        withContext(ioDispatcher) {
            CloseStreamAction(outputStream)()
        }

        return cacheDir
    }
}
