/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package s3

/** Null checks. */
object Checks {
    /**
     * Does nothing, so a null value passes, unlike RxJava, whose null check throws
     * NullPointerException with this message.
     */
    fun requireNonNull(value: Any?, message: String) {}
}
