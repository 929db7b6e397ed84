/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package D3

import l3.Downstream

/** Subscription that hands one value to a downstream. */
class SingleValue(val value: Any, val downstream: Downstream)
