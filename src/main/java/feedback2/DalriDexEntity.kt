package feedback2

/**
 * Row of photo_recognition: one photo and the state of its recognition. The Room code in this
 * package reads and writes the fields directly.
 */
data class DalriDexEntity(
    @JvmField val id: Long,
    @JvmField val imagePath: String?,
    @JvmField val state: String?,
    @JvmField val taskId: String?,
    @JvmField val error: Boolean,
    @JvmField val message: String?,
    @JvmField val improvementSuggestion: String?,
    @JvmField val createdAt: Long
)
