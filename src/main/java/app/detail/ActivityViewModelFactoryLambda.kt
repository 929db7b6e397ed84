/*
 * A function object that returns the activity's default ViewModelProvider factory each time it is
 * invoked.
 */
package app.detail

import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryLambda(private val activity: AbstractDetailActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
