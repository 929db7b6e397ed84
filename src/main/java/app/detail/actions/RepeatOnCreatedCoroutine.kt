/*
 * Starts banner-state collection each time the activity reaches CREATED and cancels it when the
 * lifecycle drops below that. run suspends until the lifecycle is destroyed.
 */
package app.detail.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class RepeatOnCreatedCoroutine(val activity: ItemsListActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            AdsBannerCollectorCoroutine(activity).run()
        }
    }
}
