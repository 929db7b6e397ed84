package app.photo.recognition

/**
 * Carries only a message string: a recognition that could not start or failed, as the recognition
 * flow emits it.
 */
data class Error(val message: String)
