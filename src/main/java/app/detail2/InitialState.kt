package app.detail2

/**
 * Nothing collected yet.
 */
object InitialState : SearchEvent() {
    override fun toString(): String = "Initial"
}
