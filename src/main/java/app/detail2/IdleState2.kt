package app.detail2

/**
 * Analysis running with no picture to show.
 */
object IdleState2 : SearchEvent() {
    override fun toString(): String = "Analyzing"
}
