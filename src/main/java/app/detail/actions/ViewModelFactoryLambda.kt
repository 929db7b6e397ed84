/*
 * Returns the host activity's default view model factory, reading it again on each invocation.
 */
package app.detail.actions

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryLambda(private val fragment: BaseItemListActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.defaultViewModelProviderFactory
}
