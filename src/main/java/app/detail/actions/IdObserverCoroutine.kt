/*
 * Waits until the activity's lifecycle scope is resumed, then calls pageInfoLoader with the given
 * IdType.
 */
package app.detail.actions

import androidx.lifecycle.lifecycleScope
import app.ui.list.IdType

class IdObserverCoroutine(private val activity: BaseItemListActivity) {

    suspend operator fun invoke(keyName: IdType) {
        activity.lifecycleScope.launchWhenResumed {
            activity.pageInfoLoader(keyName)
        }
    }
}
