/*
 * Failure event for the screen; SearchResultCollector fills buttonRetry from isAdsShowed.
 */
package app.detail2

data class ErrorState2(
    val message: String,
    val buttonRetry: Boolean
) : SearchEvent() {
    override fun toString(): String = "Error(message=$message, buttonRetry=$buttonRetry)"
}
