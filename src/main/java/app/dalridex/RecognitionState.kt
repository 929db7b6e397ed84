package app.dalridex

/**
 * State of the list of past recognitions: loading, or the rows to show.
 */
abstract class RecognitionState
