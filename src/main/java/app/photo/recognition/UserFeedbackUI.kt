/*
 * UI model of user feedback: thumbs-up flag plus optional report texts.
 */
package app.photo.recognition

public data class UserFeedbackUI(
	val thumbsUp: Boolean,
	val reportReason: String?,
	val otherReasonDetails: String?
)
