/*
 * Immutable UI record: id, description, optional image path and creation-time text.
 */
package app.photo.recognition

public data class DalriDexTitleUI(
	val id: Long,
	val description: String,
	val imagePath: String?,
	val createdAt: String
)
