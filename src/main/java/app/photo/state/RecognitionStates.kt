package app.photo.state

import app.photo.recognition.CompletedState
import app.photo.recognition.RecognitionState
import app.photo.recognition.RecognitionStateFailure
import app.photo.recognition.RecognitionStatePending

/** The state kept in a recognition's state column, or null for a value no state has. */
fun String.toRecognitionState(): RecognitionState? =
    listOf(RecognitionStatePending, RecognitionStateFailure, CompletedState).firstOrNull { it.toString() == this }
