/*
 * A recognition state that holds a DalriDexUI value; equality compares that value.
 */
package app.detail2

import app.photo.recognition.DalriDexUI

data class ImageAnalyze(val dalriDexUI: DalriDexUI) : RecognitionState()
