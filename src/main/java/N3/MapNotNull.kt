/*
 * Builds a LiveData that follows this one through a MediatorLiveData and skips every value the
 * mapper turns into null.
 */
package N3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Maps each value of this LiveData with [mapper] and passes on only the non-null results. */
fun <X, Y> LiveData<X>.mapNotNull(mapper: (X) -> Y?): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { value ->
        mapper(value)?.let { result.value = it }
    }
    return result
}
