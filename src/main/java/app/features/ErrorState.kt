/*
 * A LangState holding a text description of an error, printed as Error(description=...).
 */
package app.features

data class ErrorState(val description: String) : LangState {

    override fun toString(): String = "Error(description=$description)"
}
