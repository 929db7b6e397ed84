/*
 * Handles each banner state by replacing the activity's sync job with a new
 * DetailBannerStateHandler run, so only the newest state's handling stays active.
 */
package app.detail

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import app.util3.Logger2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Objects

class AdsBannerStateCollector(private val activity: DetailActivity) :
    FlowCollector<AdsManager.StateAdsBanner> {
    override suspend fun emit(value: AdsManager.StateAdsBanner) {
        // built only at debug log level; the result is not used
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(value)
        }
        // Cancelling the previous job first stops an older state's handler from running alongside
        // the new one or finishing after it.
        activity.syncJob?.cancel()
        activity.syncJob = activity.lifecycleScope.launch { DetailBannerStateHandler(activity, value).handle() }
    }
}
