/*
 * Singleton for a failed recognition; instance simply returns the object itself.
 */
package app.photo.recognition

/**
 * The recognition failed; the row's message says why.
 */
object RecognitionStateFailure : RecognitionState() {
    val instance: RecognitionStateFailure get() = this
}
