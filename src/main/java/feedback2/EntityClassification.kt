package feedback2

/**
 * Row of entity_classification: one possible entity the service returned for a photo.
 */
data class EntityClassification(
    @JvmField val id: Long = 0L,
    @JvmField val dalriDexId: Long,
    @JvmField val name: String?,
    @JvmField val nameEn: String?,
    @JvmField val entityId: Int,
    @JvmField val confidence: Float,
    @JvmField val description: String?
)
