/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. The owner's own default
 * factory is used when it has one, otherwise the fragment's default factory.
 */
package app.detail2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment

private class ViewModelFactoryLambda(
    private val fragment : DetailFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = viewModelLazy.value
        // The fallback to the fragment means a factory is always returned, even for owners without
        // a default factory.
        return ((owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory)
    }
}
