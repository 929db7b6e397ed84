/*
 * Singleton in-flight outcome whose toString gives the text Loading.
 */
package app.auth

/**
 * The feedback request is in flight.
 */
object ApiResultLoading : ApiResult() {
    override fun toString(): String = "Loading"
}
