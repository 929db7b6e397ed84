/*
 * Runs a banner or dialog action chosen by type. Type 0 launches HideBannerCoroutine, 1 starts the
 * main-screen ads, 2 shows the relaunch dialog, and any other type enables the main-screen ads.
 * The coroutines run in the activity's lifecycle scope and are cancelled when it is destroyed.
 */
package app.detail.actions

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import kotlinx.coroutines.launch

class ItemsListActionRunner(val activity: ItemsListActivity, val container: ViewGroup, val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
                activity.lifecycleScope.launch {
                    HideBannerCoroutine(activity, container).run()
                }
            }
            1 -> {
                activity.lifecycleScope.launch {
                    mainScreenAdsStartCoroutine(
                        activity, container
                    )
                }
            }
            2 -> {
                // The dialog receives a runner of type 3, which falls into the else branch, so
                // invoking it launches the ads-enable coroutine.
                ItemsListActivity.relaunchDialog(
                    activity,
                    ItemsListActionRunner(
                        activity, container, 3
                    )
                )
            }
            else -> {
                activity.lifecycleScope.launch {
                    mainScreenAdsEnableCoroutine(activity, container)
                }
            }
        }
    }
}
