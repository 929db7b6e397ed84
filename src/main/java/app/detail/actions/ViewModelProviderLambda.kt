/*
 * Returns the host's view model store for kind 0, and its default view model creation extras for
 * any other kind.
 */
package app.detail.actions

class ViewModelProviderLambda(private val fragment: BaseItemListActivity, private val kind: Int) : () -> Any {
    override fun invoke() =
        when (kind) {
            0 -> fragment.viewModelStore
            else -> fragment.defaultViewModelCreationExtras
        }

}
