/*
 * Holds one classification result for display, with confidence given both as a float and as a
 * preformatted percentage string.
 */
package app.photo.recognition

import app.imagesearch.SearchSupport

data class EntityClassificationUI(
    val id: Long,
    val name: String,
    val nameEn: String,
    val itemId: Int,
    val entityImageUrl: String?,
    val confidence: Float,
    val confidencePercentage: String,
    val description: String,
    val isHighConfidence: Boolean,
    ) {
    companion object {
        @JvmField
        val cache = SearchSupport(16)
    }
}
