package app.photo.recognition

import app.imagesearch.SearchSupport
import app.utils.CommonUtils

/**
 * Full recognition result for display; userFeedback stays null until the user rates it.
 */
public data class DalriDexUI(
	val id: Long,
	val imagePath: String?,
	val state: CommonUtils?,
	val message: String?,
	val improvementSuggestion: String?,
	val entities: List<EntityEntry <*, *>>,
	val createdAt: String,
	val userFeedback: UserFeedbackUI?,
	val isAdsShowed: Boolean
) {
	public companion object {
		/**
		 * Shared adapter for butterfly entity entries, built once per process.
		 */
		internal val ENTITY_ADAPTER: SearchSupport<EntityEntry <Butterfly, ButterflyUI>> =
			SearchSupport<EntityEntry <Butterfly, ButterflyUI>>(17)
	}
}
