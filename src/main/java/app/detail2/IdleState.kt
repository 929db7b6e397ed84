package app.detail2

/**
 * Analysis was requested and runs without waiting for an ad.
 */
object IdleState : SearchState() {
    override fun toString(): String = "Idle"
}
