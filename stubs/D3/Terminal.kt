/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package D3

import l3.Downstream

/** Ends a downstream with an error or with completion. */
object Terminal {
    fun error(e: Throwable, downstream: Downstream) {}
    fun complete(downstream: Downstream) {}
}
