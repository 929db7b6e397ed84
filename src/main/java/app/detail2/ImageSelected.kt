package app.detail2

/**
 * An image has been chosen; the screen shows it until analysis is requested.
 */
object ImageSelected : SearchState() {
    override fun toString(): String = "ImageSelected"
}
