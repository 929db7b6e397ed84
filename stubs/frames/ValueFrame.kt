package frames

/** Stand-in for an animation library internal (renamed): only the members this app's code calls. One frame of a value. */
interface ValueFrame {
    fun isStatic(): Boolean
}
