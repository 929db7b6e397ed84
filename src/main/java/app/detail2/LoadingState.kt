package app.detail2

/**
 * Analysis was requested and a rewarded ad is showing before it starts.
 */
object LoadingState : SearchState() {
    override fun toString(): String = "Loading"
}
