/*
 * Adapts a one-argument function into a LiveData Observer. onChanged passes each value to the
 * wrapped function, and kind picks the cast it uses. Equality and hashing go through the wrapped
 * function, so two adapters around the same function count as the same observer.
 */
package app.observers

import androidx.lifecycle.Observer
import app.detail.ClickDispatcher
import imagerecognition.DispatchingFunction1
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards each change to a wrapped function; kind records which constructor was used.
class ObserverFunctionAdapter : Observer<Any?>, FunctionAdapter {
    @JvmField val kind: Int
    @JvmField val function: Function1<*, *>

    constructor(function: ClickDispatcher) {
        kind = 1
        this.function = function
    }

    constructor(function: DispatchingFunction1) {
        kind = 2
        this.function = function
    }

    constructor(function: Function1<*, *>) {
        kind = 0
        this.function = function
    }

    /**
     * This matches any Observer that is also a FunctionAdapter whose delegate equals the wrapped
     * function, not only other instances of this class.
     */
    override fun equals(obj: Any?): Boolean = when (kind) {
        0 -> obj is Observer<*> && obj is FunctionAdapter &&
                function == obj.getFunctionDelegate()
        1 -> obj is Observer<*> && obj is FunctionAdapter &&
                (function as ClickDispatcher) == obj.getFunctionDelegate()
        else -> obj is Observer<*> && obj is FunctionAdapter &&
                (function as DispatchingFunction1) == obj.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function
        1 -> function as ClickDispatcher
        else -> function as DispatchingFunction1
    }

    /**
     * Hashes the wrapped function, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> function.hashCode()
        1 -> (function as ClickDispatcher).hashCode()
        else -> (function as DispatchingFunction1).hashCode()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(p0: Any?) {
        when (kind) {
            0 -> (function as Function1<Any?, *>).invoke(p0)
            1 -> (function as ClickDispatcher).invoke(p0)
            else -> (function as DispatchingFunction1).invoke(p0)
        }
    }
}
