package feedback2

/**
 * One row of the recognition list: a photo_recognition record with the confidence of its best
 * classification (null when it has none).
 */
data class EntityClassificationEntity(
    val id: Long,

    val imagePath: String?,
    val stateName: String?,
    val message: String?,

    val confidence: Float?,

    val createdAt: Long
)
