/*
 * Supplies creation extras for a lazily resolved owner: the owner's defaults when it implements
 * HasDefaultViewModelProviderFactory, else CreationExtras.Empty.
 */
package app.langs

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class ViewModelCreationExtrasLambda(
        viewModelStoreOwner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    private val owner = viewModelStoreOwner

    override fun invoke(): CreationExtras {
        // Reading owner.value forces the Lazy, so the owner is resolved on the first invoke.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.let {
            return it.defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
