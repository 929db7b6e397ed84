/*
 * Supplies ViewModel creation extras from a lazily resolved store owner, or CreationExtras.Empty
 * when that owner has no default factory.
 */
package app.dalridex

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val lazy: Lazy<
        @JvmSuppressWildcards ViewModelStoreOwner
    >,
) : Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        // Resolves the owner on first use.
        val owner = lazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
