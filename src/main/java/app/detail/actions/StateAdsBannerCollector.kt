/*
 * Receives each banner state emitted by the ads manager, turns off in-app message suppression, and
 * handles the state by launching bannerStateCoroutine in the activity's lifecycle scope.
 */
package app.detail.actions

import android.util.Log
import app.util3.Logger2
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import androidx.lifecycle.lifecycleScope
import java.util.Objects
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class StateAdsBannerCollector(val activity: ItemsListActivity) : FlowCollector<AdsManager.StateAdsBanner> {

    override suspend fun emit(interAdShowState: AdsManager.StateAdsBanner) {
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(interAdShowState)
        }

        TrackerUtils.setInAppMessagesSuppressed(false)

        // The previous job is cancelled first, so only the newest state is applied. Slower
        // handling of an older state cannot finish after a newer one has started.
        activity.pendingJob?.cancel(null)
        activity.pendingJob = activity.lifecycleScope.launch {
            bannerStateCoroutine(activity, interAdShowState)
        }
    }
}
