/*
 * Chooses the ViewModel factory for a lazily resolved owner, using the owner's default factory
 * when it provides one.
 */
package app.langs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryLambda(
        langsDialogFragment: LangsDialogFragment,
        viewModelStoreOwner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {

    private val fragment = langsDialogFragment
    private val owner = viewModelStoreOwner

    override fun invoke(): ViewModelProvider.Factory {

        // The fragment's own default factory is the fallback when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        return (owner.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelProviderFactory
                ?: fragment.defaultViewModelProviderFactory
    }

}
