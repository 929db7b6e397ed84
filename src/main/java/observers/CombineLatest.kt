/*
 * Merges four LiveData into one that recomputes from all of their current values whenever any of
 * them emits. As with any MediatorLiveData, the sources are observed only while the result is
 * active.
 */
package observers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Emits [combineFunction] of the latest values of the four sources whenever any of them changes. */
fun <A, B, C, D, R> combineLatest(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    four: LiveData<D>,
    combineFunction: (A?, B?, C?, D?) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Sources that have not emitted yet contribute null. For example, if only first holds 3, the
    // call is combineFunction(3, null, null, null).
    val update = { _: Any? ->
        result.value = combineFunction(first.value, second.value, third.value, four.value)
    }
    result.addSource(first, update)
    result.addSource(second, update)
    result.addSource(third, update)
    result.addSource(four, update)
    return result
}
