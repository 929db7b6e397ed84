package app.detail2

/**
 * Screen events that show the picture of the current recognition.
 */
sealed class RecognitionState : SearchEvent()
