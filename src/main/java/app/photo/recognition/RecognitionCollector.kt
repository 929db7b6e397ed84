/*
 * Turns each emitted recognition record into one UI model for the downstream collector. A null
 * record yields a placeholder with id -1 and no entities. Otherwise two Room queries, both keyed
 * by photoId, load the classifications and then the user feedback one after another inside emit.
 * The adapter merges them with the record, so each upstream value sends one value downstream once
 * both queries have finished.
 */
package app.photo.recognition

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl
import feedback2.DalriDexEntity
import feedback2.EntityClassification
import feedback2.QueryCallable
import feedback2.UserFeedbackEntity
import kotlinx.coroutines.flow.FlowCollector

class RecognitionCollector(
    val downstream: FlowCollector<Any?>,
    val database: DalriDexRepositoryImpl,
    val photoId: Long,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast accepts null, but any other non-DalriDexEntity value throws ClassCastException
        // here.
        val recognitionEntity = value as DalriDexEntity?
        if (recognitionEntity == null) {
            // Без записи распознавания отдаём пустую модель
            downstream.emit(
                DalriDexUI(
                    id = -1L,
                    state = null,
                    message = null,
                    imagePath = null,
                    improvementSuggestion = null,
                    entities = emptyList(),
                    createdAt = "",
                    userFeedback = null,
                    isAdsShowed = false
                )
            )
        } else {
            val entityClassificationDataSource = database.entityClassificationDataSource
            // The single placeholder is bound to photoId below, so rows are matched by the
            // constructor's photoId, not by any field of the emitted record.
            val classificationQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM entity_classification WHERE photo_recognition_id = ?",
                1
            )
            classificationQuery.bindLong(1, photoId)
            val classificationSignal = createCancellationSignal()
            val classificationCallable = QueryCallable(entityClassificationDataSource, classificationQuery, 0)
            // This runs outside a transaction and suspends until the query returns. Only the List
            // type is checked here, so a wrong element type surfaces later, when the adapter reads
            // the elements.
            val _tmpByObjectIdList = CoroutinesRoom.execute(
                entityClassificationDataSource.db as DalriDexDatabase_Impl,
                false,
                classificationSignal,
                classificationCallable
            ) as List<*>

            val userFeedbackDataSource = database.userFeedbackDataSource
            val feedbackQuery = RoomSQLiteQuery.acquire(
                "SELECT * FROM user_feedback WHERE photo_recognition_id = ?",
                1
            )
            feedbackQuery.bindLong(1, photoId)
            val feedbackSignal = createCancellationSignal()
            val feedbackCallable = QueryCallable(userFeedbackDataSource, feedbackQuery, 2)
            // This follows the same pattern for user_feedback, but the result is cast to a single
            // nullable entity, and null is handed to the adapter as feedback.
            val _tmpUserFeedbackList = CoroutinesRoom.execute(
                userFeedbackDataSource.db as DalriDexDatabase_Impl,
                false,
                feedbackSignal,
                feedbackCallable
            ) as UserFeedbackEntity?

            val entityClassificationDataSource1 =
                DalriDexUI.ENTITY_ADAPTER.buildSearchResult(
                    requestEntity = recognitionEntity,
                    entities = _tmpByObjectIdList as List<EntityClassification>,
                    feedback = _tmpUserFeedbackList
                )
            downstream.emit(entityClassificationDataSource1)
        }
    }
}
