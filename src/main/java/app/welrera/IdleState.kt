package app.welrera

/**
 * Nothing chosen yet; the initial state.
 */
object IdleState : SearchState()
