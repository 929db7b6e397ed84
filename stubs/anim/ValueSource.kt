package anim

/** Stand-in for an animation library internal (renamed): only the members this app's code calls. A value built from frames. */
interface ValueSource {
    val values: List<*>
    val isStatic: Boolean
}
