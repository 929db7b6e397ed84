package app.core

/** Keys of the script bridge's native storage. */
object NativeKeys {
    /** The key without surrounding blanks. */
    @JvmStatic
    fun normalize(key: String): String = key.trim()
}
