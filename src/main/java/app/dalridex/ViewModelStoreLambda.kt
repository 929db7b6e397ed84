/*
 * Returns the ViewModelStore of a lazily resolved owner.
 */
package app.dalridex

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(
    private val lazy: Lazy<
        @JvmSuppressWildcards ViewModelStoreOwner
    >,
    private val kind: Int
) : Function0<ViewModelStore> {

    /**
     * Every kind, including values outside 0 to 3, yields the same owner's store, resolving the
     * owner on first call.
     */
    override fun invoke(): ViewModelStore = when (kind) {
        0 -> lazy.value.viewModelStore
        1 -> lazy.value.viewModelStore
        2 -> lazy.value.viewModelStore
        3 -> lazy.value.viewModelStore
        else -> lazy.value.viewModelStore
    }
}
