/*
 * Each side's latest value sits in its own ZipValueHolder. Every arrival stores the value, sets
 * hasValue and calls the PairEmitter built from both holders, PairCreator and the result.
 */
package pairs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A value received from one source of [zipWith], held until its partner arrives. */
class ZipValueHolder {
    /**
     * Tells "nothing received yet" apart from a received null value.
     */
    var hasValue = false
    var value: Any? = null
}

/**
 * Pairs each value of [first] with the next value of [second] (in either order of arrival).
 */
fun zipWith(first: LiveData<*>, second: LiveData<*>): LiveData<Pair<Any?, Any?>> {
    val result = MediatorLiveData<Pair<Any?, Any?>>()
    val a = ZipValueHolder()
    val b = ZipValueHolder()
    val emitter = PairEmitter(a, b, PairCreator, result)
    result.addSource(first) { a.value = it; a.hasValue = true; emitter() }
    result.addSource(second) { b.value = it; b.hasValue = true; emitter() }
    return result
}
