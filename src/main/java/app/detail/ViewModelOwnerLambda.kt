/*
 * Returns the activity's viewModelStore when kind is 0, and its default creation extras for any
 * other kind.
 */
package app.detail

class ViewModelOwnerLambda(private val activity: AbstractDetailActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
