/*
 * Turns a picked image into matching titles. The image is shrunk to a cached JPEG and uploaded as
 * multipart form data. Its task result is then polled until it is no longer PENDING, and the
 * scores are filtered, ranked and mapped to titles. The limits come from welreRaConfig, which is
 * read again at each use. loadImage runs the work through UploadSearchLambda in the caller's
 * scope.
 */
package app.imagesearch2

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore

import androidx.core.graphics.scale

import app.auth.AuthManager
import app.db.tasks.DeferredAction

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.common.ResultTaskException
import com.sylerel.medical.app.ui.features.search_by_images.network.ApiImageClassifyService
import com.sylerel.medical.app.ui.features.search_by_images.network.TaskResultResponse
import com.sylerel.medical.app.ui.features.search_by_images.network.UploadResponse
import com.soft24hours.encyclopedia.butterflies.free.offline.R

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class WelreRaRepository(
    internal val authManager: AuthManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val computeDispatcher: CoroutineDispatcher
) {

    /**
     * Built on first use by invoking a DeferredAction and casting the result to the service type.
     */
    private val apiService: ApiImageClassifyService by lazy {
        DeferredAction(null, 9)() as ApiImageClassifyService
    }

    /**
     * Sends the file as form part "file" with type image/jpeg. The raw response is returned, and
     * the caller has to check it.
     */
    suspend fun uploadImage(uploadName: String, uri: Uri): Response<UploadResponse> {
        val file = compressImage(MyApplication.appContext, uri)
        val requestFile = file.asRequestBody("image/jpeg".toMediaTypeOrNull())
        val multipartBody = MultipartBody.Part.createFormData("file", file.name, requestFile)
        return apiService.uploadImage(uploadName, multipartBody)
    }

    // Downscales the picked image to at most 300px per side and writes it as JPEG to the cache dir.
    private suspend fun compressImage(context: Context, uri: Uri): File {
        val originalBitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)

        val maxSize = 300
        val scaledBitmap = if (originalBitmap.width > maxSize || originalBitmap.height > maxSize) {
            val kw: Int
            val kh: Int
            // Keeps the aspect ratio with the long side at 300 and truncates the other side.
            // 1200x800 gives 300x200, 600x1200 gives 150x300, and a square takes the else branch
            // and gives 300x300.
            val ratio = originalBitmap.width.toFloat() / originalBitmap.height.toFloat()
            if (ratio > 1) {
                kw = maxSize
                kh = (maxSize / ratio).toInt()
            } else {
                kw = (maxSize * ratio).toInt()
                kh = maxSize
            }
            withContext(computeDispatcher) { originalBitmap.scale(kw, kh) }
        } else {
            originalBitmap
        }

        // Every call writes this same file name, which replaces the previous compressed image.
        val file = File(context.cacheDir, "compressed_image.jpg")

        // Encoding runs on the compute dispatcher and file work on IO. Flush comes before close,
        // so every byte is in the file before the upload.
        val stream = withContext(ioDispatcher) { FileOutputStream(file) }
        withContext(computeDispatcher) {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            stream.flush()
        }
        withContext(ioDispatcher) {
            stream.close()
        }

        return file
    }

    // Polls the task result with a growing delay while the task is still pending.
    @Suppress("WeakerAccess")
    suspend fun awaitResult(resultId: String, token: String): Map<String, Double> {

        // If every reply stays PENDING, the defaults (5 attempts, 5000 ms) give six requests with
        // delays of 5, 10 and so on up to 30 seconds. That is 105 seconds in all before r4 is
        // thrown.
        var attempt = 0
        do {
            // execute() blocks the calling thread. A failed HTTP status throws r3 with the code,
            // and an empty body throws r1.
            val taskResult =
                apiService.getResult(token, resultId).execute().run {
                    if (!this.isSuccessful)
                        throw ResultTaskException(
                            getString(R.string.search_by_image_error_while_searching) + " r3: " + resultId + " - " + code()
                        )
                    else this.body() as TaskResultResponse?
                        ?: throw ResultTaskException(
                            getString(R.string.search_by_image_error_while_searching) + " r1: " + resultId
                        )
                }

            // FAILURE throws the server's info text, or r2 if there is none. Any other state that
            // is not PENDING counts as finished.
            if (taskResult.state == "FAILURE") {
                throw ResultTaskException(
                    taskResult.info ?: (getString(R.string.search_by_image_error_while_searching)
                            + " r2: " + resultId)
                )
            } else if (taskResult.state != "PENDING") {
                return taskResult.result
            }
            attempt++
            delay(MyApplication.instance.getDataSource().welreRaConfig.intervalForGetResultMs * attempt)

        } while (attempt <= MyApplication.instance.getDataSource().welreRaConfig.maxCountGetResult)

        throw ResultTaskException(
            getString(R.string.search_by_image_error_while_searching) + " r4: " + resultId
        )
    }

    /**
     * With threshold 0.6, {"12": 0.9, "7": 0.5, "3": 0.7} keeps 12 and then 3. Each key must parse
     * as Int, and each title's definition becomes its score.
     */
    suspend fun buildResultTitles(map: Map<String, Number>): List<Title> =
        map.filterValues { it.toDouble() >= MyApplication.instance.getDataSource().welreRaConfig.threshold }
            .toList()
            .sortedByDescending { pair -> pair.second.toDouble() }.run {
                // Titles with id -1 are dropped after the topN cut, so fewer than topN can come
                // back.
                take(MyApplication.instance.getDataSource().welreRaConfig.topN)
                    .map { RepoItems.getTitleByEntityId(it.first.toInt()).apply { definition = it.second.toDouble().toString() } }
            }.filter { elem -> elem.id != -1 }

    /**
     * Starts the upload and polling in scope; the returned flow goes from Loading to the titles
     * found or an error.
     */
    fun loadImage(imageUri: Uri, scope: CoroutineScope): Flow<SearchResult> {
        // The flow is returned at once in the Loading state. Later values come from
        // UploadSearchLambda, which gets this flow and the repository.
        val state = MutableStateFlow<SearchResult>(Loading)
        scope.launch { UploadSearchLambda(state, this@WelreRaRepository, imageUri).invoke() }
        return state
    }

    companion object {
        /**
         * Resolves text through the application instance instead of a Context passed in.
         */
        @JvmStatic
        fun getString(resId: Int, vararg args: Any): String =
            MyApplication.instance.getString(resId, *args)
    }
}
