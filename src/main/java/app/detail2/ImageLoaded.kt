/*
 * A recognition state that holds the loaded image's Uri as a plain String.
 */
package app.detail2

data class ImageLoaded(val imageUri: String) : RecognitionState()
