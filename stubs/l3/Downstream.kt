/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package l3

/** Receives the subscription of a source. */
interface Downstream {
    fun onSubscribe(subscription: Any)
}
