// Stand-in for a list library's sparse-array helper: only the members this app's code calls.
package app.imagesearch

import android.util.SparseArray

object SparseArrayUtils {
    /** The index of the greatest key at or below [key]. */
    fun indexFor(array: SparseArray<*>, key: Int): Int {
        val index = array.indexOfKey(key)
        return if (index < 0) index.inv() - 1 else index
    }
}
