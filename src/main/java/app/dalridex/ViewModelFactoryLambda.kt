/*
 * Chooses the ViewModel factory for a lazily resolved owner: the owner's default factory when it
 * provides one, otherwise the fragment's own default factory.
 */
package app.dalridex

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.list_recognitions.ListFragment

class ViewModelFactoryLambda(
    private val fragment: ListFragment,
    private val lazy: Lazy<
        @JvmSuppressWildcards ViewModelStoreOwner
    >,
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner is resolved at call time, not at construction.
        val owner = lazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
