/*
 * Singleton for a finished recognition; instance simply returns the object itself.
 */
package app.photo.recognition

/**
 * The recognition finished and its classifications are stored.
 */
object CompletedState : RecognitionState() {
    val instance: CompletedState get() = this
}
