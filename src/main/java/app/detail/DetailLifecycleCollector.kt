/*
 * Each time the activity reaches CREATED, runs a fresh AdsBannerCollectorStarter;
 * repeatOnLifecycle cancels it below CREATED.
 */
package app.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class DetailLifecycleCollector(private val activity: DetailActivity) {
    suspend fun collect () {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) { AdsBannerCollectorStarter(activity)() }
    }
}
