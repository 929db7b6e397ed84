/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package a4

/** Rethrows fatal errors. */
object Errors {
    /**
     * Empty in this stub, so nothing is rethrown, unlike RxJava's throwIfFatal, which rethrows
     * fatal errors.
     */
    fun throwIfFatal(e: Throwable) {}
}
