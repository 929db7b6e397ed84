package feedback2

/**
 * One classification result stored for a photo recognition record.
 */
data class EntityClassificationEntity(
    val id: Long,

    val dalriDexId: Long,

    val name: String,
    val nameEn: String,
    val entityId: Int,

    val confidence: Float,

    val description: String
)
