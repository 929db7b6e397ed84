package app.photo.recognition

/**
 * Carries only a message string and reports a failed search as one SearchState.
 */
data class Error(val message: String)
