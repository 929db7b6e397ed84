package app.photo.recognition

import android.util.Log
import android.net.Uri
import feedback2.EntityClassification
import app.util2.AppUtils
import app.util3.Logger2
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.features.common.AuthenticationException
import com.sylerel.medical.app.ui.features.common.PaidRateLimiterException
import com.sylerel.medical.app.ui.features.common.TaskIdRetrievalException
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.MaybeEntitiesOutput
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.PurchaseVerificationRequest
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun DalriDexRepositoryImpl.recognizeImageFlow(
    flow: FlowCollector<Any?>,
    dalriDexId: Long
) {
    flow.emit(RecognitionStatePending)

    // 1. Fetch the DalriDexEntity with dalriDexId
    val dalriDex = dalriDexDataSource.getDalriDexById(dalriDexId)
    if (dalriDex == null) {
        flow.emit(Error("DalriDexEntity with id $dalriDexId not found"))
        return
    }

    // Check if already recognized
    if (dalriDex.state == CompletedState.toString()) {
        flow.emit(CompletedState)
        return
    }

    // Update status to Pending, keeping taskId and timestamp
    var currentDalriDex = dalriDex.copy(
        state = RecognitionStatePending.toString(),
        error = false,
        message = null,
        improvementSuggestion = null
    )
    // Clearing error, message and improvementSuggestion here means a retried record never shows
    // the previous attempt's outcome while pending.
    dalriDexDataSource.saveDalriDex(currentDalriDex)

    // 2. Fetches Auth Token
    var authToken: String
    val imageUri = dalriDex.imagePath
    if (imageUri == null) {
        flow.emit(Error(MyApplication.appContext.getString(R.string.search_by_image_v2_choose_or_take_a_photo)))
        return
    }

    // The id check, the Recognized check and the Pending save all happen before this point, so a
    // missing imageUri leaves the record saved as Pending with an error emitted.
    val imageUriParsed = imageUri.let { Uri.parse(it) }
    Logger2.isLoggable(Log.DEBUG)
    authToken = authRepository.getAuthorizationHeader(false)
    Logger2.isLoggable(Log.DEBUG)

    // An already stored taskId skips the upload
    val taskId = currentDalriDex.taskId ?: run {
        // 3. Attempts an initial call to #uploadImage, after a short pause when ads are enabled
        if (!PreferencesHelper.isAdsDisabled(MyApplication.appContext)) {
            delay(1500)
        }
        val imagePart = buildImagePart(imageUriParsed)

        var uploadResult = networkDataSource.uploadImage(
            authToken,
            imagePart,
            AppUtils.getLocaleId(StaticData.lang)
        )

        // On a 401 or 403 error, fetch a fresh token with #getAuthorizationHeader(true) and retry the call
        if (!uploadResult.raw().isSuccessful && (uploadResult.raw().code == 401 || uploadResult.raw().code == 403)) {
            authToken = authRepository.getAuthorizationHeader(true)
            uploadResult = networkDataSource.uploadImage(
                authToken,
                imagePart,
                AppUtils.getLocaleId(StaticData.lang)
            )
        }

        // 4. On a 402 Payment Required error, call the purchase verification endpoint (#verifyPurchase)
        if (!uploadResult.raw().isSuccessful && uploadResult.raw().code == 402) {
            // The 402 branch runs at most once and after the token refresh, so a verified purchase
            // retries with the refreshed token; only purchaseState 0 triggers the retry, any other
            // state leaves the 402 to fall through.
            val productId = PreferencesHelper.productId
            val productToken = PreferencesHelper.productToken

            if (productId == null || productToken == null) {
                // Without purchase data, wait and retry the upload once
                delay(timeoutMillis)
                uploadResult = networkDataSource.uploadImage(
                    authToken,
                    imagePart,
                    AppUtils.getLocaleId(StaticData.lang)
                )
            } else {
                val verificationRequest = PurchaseVerificationRequest(productId, productToken)
                val verificationResult = networkDataSource.verifyPurchase(authToken, verificationRequest)

                if (verificationResult.raw().isSuccessful && verificationResult.body()?.purchaseState == 0) {
                    // 5. ... and if verification is successful, seamlessly retry the uploadImage call once
                    uploadResult = networkDataSource.uploadImage(
                        authToken,
                        imagePart,
                        AppUtils.getLocaleId(StaticData.lang)
                    )
                }
            }
        }

        // Every non-success code other than 429, including a 402 that survived verification,
        // surfaces as AuthenticationException carrying the HTTP code.
        if (!uploadResult.raw().isSuccessful) {
            if (uploadResult.raw().code == 429) {
                throw PaidRateLimiterException(getFormattedString(R.string.search_by_image_v2_error_rate_limiter_exception))
            }
            throw AuthenticationException(getFormattedString(R.string.search_by_image_v2_error_auth_failed, uploadResult.raw().code.toString()))
        }

        // A missing body and a blank taskId are treated alike, so an empty string is never stored
        // as the taskId.
        val uploadedTaskId = uploadResult.body()?.taskId ?: ""
        if (uploadedTaskId.isEmpty()) {
            throw TaskIdRetrievalException(getFormattedString(R.string.search_by_image_v2_error_task_id_failed))
        }

        // Save taskId
        currentDalriDex = currentDalriDex.copy(
            taskId = uploadedTaskId
        )
        // The taskId is persisted before polling, so if polling fails the next run skips the
        // upload.
        dalriDexDataSource.saveDalriDex(currentDalriDex)
        uploadedTaskId
    }

    // Update status to pending
    currentDalriDex = currentDalriDex.copy(
        state = RecognitionStatePending.toString(),
        taskId = taskId
    )
    dalriDexDataSource.saveDalriDex(currentDalriDex)

    // Wait, then poll for the task result
    var result: MaybeEntitiesOutput
    // The first poll waits timeoutMillis after upload, even when the taskId came from storage.
    delay(timeoutMillis)

    Logger2.isLoggable(Log.DEBUG)

    // authToken may be the refreshed token from the upload retry, so polling reuses it.
    result = withContext(ioDispatcher) {
        PollTaskResultAction(authToken, this@recognizeImageFlow, taskId)()
    }

    if (Logger2.isLoggable(Log.DEBUG)) {
        result.toString()
    }

    // Process result and update the database
    val finalCurrentDalriDex = currentDalriDex.copy(
        state = CompletedState.toString(),
        error = result.error,
        message = result.message,
        improvementSuggestion = result.improvementSuggestion,
        createdAt = System.currentTimeMillis()
    )

    val possibleEntities = result.result?.possibleEntities
    val entityClassifications = if (possibleEntities != null) {
        // Each classification takes the parent record's id, so the parent and its classifications
        // are linked in the same save.
        possibleEntities.map { entity ->
            EntityClassification(
                dalriDexId = finalCurrentDalriDex.id,
                name = entity.name,
                nameEn = entity.nameEn,
                entityId = entity.entityId,
                confidence = entity.confidence,
                description = entity.description
            )
        }
    } else {
        // A null result or null possibleEntities saves the record with no classifications instead
        // of failing.
        emptyList()
    }

    // Save the result together with its entity classifications in one transaction
    dalriDexDataSource.saveDalriDexWithClassifications(finalCurrentDalriDex, entityClassifications)

    flow.emit(CompletedState)
}

/**
 * The recognition of row [dalriDexId] as a flow of its steps (see recognizeImageFlow).
 */
internal fun DalriDexRepositoryImpl.recognizeImageFlow2(dalriDexId: Long): kotlinx.coroutines.flow.Flow<Any?> =
    kotlinx.coroutines.flow.flow { recognizeImageFlow(this, dalriDexId) }
