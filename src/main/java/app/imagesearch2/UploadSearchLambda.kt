/*
 * Runs one image search and publishes its progress in the state flow: Loading first, then
 * ResultsLoaded or Error. It uploads the image with an authorization header, retries once with a
 * refreshed header on 401 or 403, and requires a task id from the response. It then waits a
 * configured interval, awaits the result and converts it through the repository.
 */
package app.imagesearch2

import android.util.Log
import android.net.Uri

import app.util2.AppUtils
import app.util3.Logger2

import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.TaskIdRetrievalException
import com.soft24hours.encyclopedia.butterflies.free.offline.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class UploadSearchLambda(
    private val state: MutableStateFlow<SearchResult>,
    private val repository: WelreRaRepository,
    private val imageUri: Uri
) {

    companion object {
        @JvmStatic
        internal val TAG: String = "WelreRaRepository"
        @JvmStatic
        internal val AUTH_ERROR_RETRY_DELAY_MS: Long = 1000L
    }

    suspend fun invoke() {
        state.update { Loading }
        try {
            Logger2.isLoggable(Log.DEBUG)
            // A null header throws here and ends as an Error state via the catch.
            var authHeader: String = repository.authManager.getAuthorizationHeader(false)!!
            Logger2.isLoggable(Log.DEBUG)
            var response = repository.uploadImage(authHeader, imageUri)
            if (!response.raw().isSuccessful) {
                val code: Int = response.raw().code
                // Only these codes get the one retry; other failures go straight to the check
                // below.
                if ((code == 401) || (code == 403)) {
                    // token rejected: wait, fetch a fresh one and upload again
                    delay(AUTH_ERROR_RETRY_DELAY_MS)
                    authHeader = repository.authManager.getAuthorizationHeader(true)!!
                    response = repository.uploadImage(authHeader, imageUri)
                }
            }
            // Any failure after at most two attempts is reported as an authentication error
            // carrying the status code.
            if (!response.raw().isSuccessful) {
                throw AuthenticationException(
                    WelreRaRepository.getString(R.string.search_by_image_error_auth_failed,
                        response.raw().code.toString())
                )
            }
            // A missing body or null task id both become empty and share one failure path.
            val taskId: String = response.body()?.taskId ?: ""
            if (taskId.isEmpty()) {
                throw TaskIdRetrievalException(
                    WelreRaRepository.getString(R.string.search_by_image_error_task_id_failed))
            }
            // Pauses the configured interval before requesting the task's result.
            delay(MyApplication.instance.getDataSource().welreRaConfig.intervalForGetResultMs)
            Logger2.isLoggable(Log.DEBUG)
            val resultMap = repository.awaitResult(taskId, authHeader)
            if (Logger2.isLoggable(Log.DEBUG)) {
                resultMap.toString()
            }
            val result = repository.buildResultTitles(resultMap)

            if (Logger2.isLoggable(Log.DEBUG)) {
                result.toString()
            }

            state.value = ResultsLoaded(result)
        } catch (e: Exception) {
            Logger2.logError(TAG, e) { "Error while searching by image" }
            // Message is the generic search error plus ' (f2) ' and the exception's own text.
            val errorMsg: String = WelreRaRepository.getString(
                R.string.search_by_image_error_while_searching) + " (f2) " + AppUtils.getErrorMessage(e)
            state.value = Error(errorMsg)
        }
    }
}
