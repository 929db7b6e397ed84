package app.dalridex

/**
 * The rows are still being read.
 */
object LoadingState : RecognitionState()
