package app.photo.recognition

import app.imagesearch.SearchSupport

/**
 * Full recognition result for display; userFeedback stays null until the user rates it.
 */
public data class DalriDexUI(
	val id: Long,
	val imagePath: String?,
	val state: RecognitionState?,
	val message: String?,
	val improvementSuggestion: String?,
	val entities: List<EntityClassificationUI>,
	val createdAt: String,
	val userFeedback: UserFeedbackUI?,
	val isAdsShowed: Boolean
) {
	public companion object {
		/**
		 * Shared helper, built once per process; 17 is passed as the SearchSupport argument.
		 */
		internal val ENTITY_ADAPTER: SearchSupport = SearchSupport(17)
	}
}
