package app.welrera

/**
 * A photo is being taken; the next chosen image moves on to ImageLoaded.
 */
object CapturingState : SearchState()
