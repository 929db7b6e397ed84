package app.detail2

import app.photo.recognition.Error

/**
 * Screen state for one step of a running recognition: an error step shows its message; any other
 * step keeps the analysis running (the stored row then brings the result).
 */
object RecognitionMapper {
    fun mapToSearchState(step: Any?): SearchState =
        if (step is Error) ErrorState(step.message) else IdleState
}
