/*
 * Singleton for a recognition still in progress; instance returns the object itself.
 */
package app.photo.recognition

/**
 * The image is uploaded and the service is still analysing it.
 */
object RecognitionStatePending : RecognitionState() {
    val instance: RecognitionStatePending get() = this
}
