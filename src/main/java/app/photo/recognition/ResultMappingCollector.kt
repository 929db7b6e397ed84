/*
 * Sits between an upstream flow and a downstream collector, mapping each emitted value by the kind
 * fixed at construction and forwarding one result per emit. Only the kind 0 path does real work.
 * It reads each record's state name, message, confidence and timestamp, and resolves display text
 * through AppLocator.string, whose result may be null and falls back to other strings.
 */
package app.photo.recognition

import app.dalridex.SuccessState
import app.utils.FragmentUtils
import com.appodeal.ads.services.ua.a_2
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import feedback2.EntityClassificationEntity
import app.datetime.TimestampFormat
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector, преобразующий значения потока в зависимости от [kind]:
 * 0 — список записей распознавания в список заголовков для UI,
 * 1 — список элементов в список их значений,
 * иначе — список оборачивается в [SuccessState].
 */
class ResultMappingCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    // Маппинг списка записей распознавания в список заголовков для UI
    private fun mapEntitiesToUiModels(entities: List<EntityClassificationEntity>): List<DalriDexTitleUI> {
        // Output keeps input order and size, and an empty input gives an empty list.
        return entities.map { entity ->
            val stateName = entity.stateName
            // Для успешного распознавания заголовок строится ниже из результата и уверенности
            var titleText: String? = if (stateName == null) {
                // A record without a state name is shown with the initial-state text.
                com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_init_state)
            } else {
                // This when has no else branch, so its three cases must cover every result
                // parseState can return.
                when (FragmentUtils.parseState(stateName)) {
                    CompletedState -> null
                    RecognitionStatePending -> com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_pending)
                    RecognitionStateFailure -> com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_failure)
                }
            }
            // This is reached for a completed state, and also whenever a string lookup above
            // returned null.
            if (titleText == null) {
                val message = entity.message
                titleText = message
                    ?: com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_not_recognize)
                // Confidence is appended only to a real message. The not-recognized fallback stays
                // bare.
                if (message != null) {
                    val confidence = entity.confidence
                    val confidenceText = if (confidence != null) {
                        // The value is scaled by 100 and truncated toward zero, so 0.876 becomes
                        // 87.
                        val percentage = (confidence.toFloat() * 100).toInt()
                        com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_confidence_format, percentage)
                            ?: com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_no_confidence)
                    } else {
                        com.appodeal.ads.utils.reflection.AppLocator.string(R.string.search_by_image_v2_no_confidence)
                    }

                    // For example, message "Oak" with confidence 0.9 gives "Oak - " followed by
                    // the formatted text for 90.
                    titleText = "$titleText - $confidenceText"
                }
            }

            // createdAt goes through Date, so it is taken as epoch milliseconds.
            val createdAtFormatted = TimestampFormat.formatter.format(Date(entity.createdAt))

            DalriDexTitleUI(
                id = entity.id,
                description = titleText,
                imagePath = entity.imagePath,
                createdAt = createdAtFormatted
            )
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The generic cast is unchecked, so a wrong element type fails inside the mapping,
                // not at this line.
                val entities = value as List<EntityClassificationEntity>
                val uiItems = mapEntitiesToUiModels(entities)
                downstream.emit(uiItems)
            }

            1 -> {
                val entities = value as List<a_2>
                // Each element is replaced by its a property, and size and order stay the same.
                val uiItems = entities.map { it.a }
                downstream.emit(uiItems)
            }

            else -> {
                // A null value throws here, and the list itself is passed to SuccessState.
                val entity = value as MutableList<DalriDexTitleUI>

                downstream.emit(SuccessState(entity))
            }
        }
    }
}
