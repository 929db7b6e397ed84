/*
 * Error variant of SearchState whose toString prints only Error(message=...).
 */
package app.detail2

data class ErrorState(val message: String) : SearchState() {
    override fun toString(): String = "Error(message=$message)"
}
