package app.welrera

/**
 * The previous photo and results were dropped; waits for a new image.
 */
object ResetState : SearchState()
