/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package X3

import l3.Downstream

/** A source a downstream subscribes to. */
interface Source<T> {
    fun subscribe(downstream: Downstream)
}
