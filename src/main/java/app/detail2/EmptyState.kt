package app.detail2

/**
 * No image chosen yet: the start screen.
 */
object EmptyState : SearchEvent() {
    override fun toString(): String = "Empty"
}
