/*
 * Runs the ads step its mode selects when invoked. Mode 0 and any mode other than 1 show the
 * banner in the given group from a coroutine on the activity's lifecycle scope. Mode 1 passes a
 * new mode-2 runner to the activity's relaunch.
 */
package app.gallery

import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import kotlinx.coroutines.launch

class ActionRunner(
    private val activity: GalleryActivity,
    private val group: ViewGroup,
    private val mode: Int
) : Function0<Unit> {

    // Mode 1 hands the banner display over to relaunch; the other modes show the banner directly.
    override fun invoke() {
        when (mode) {
            0 -> {
                activity.lifecycleScope.launch {
                    AdsManager.adsManagerInstance.showBanner(activity, group)
                }
            }

            // Mode 2 falls into the else branch, so the relaunched runner shows the banner instead
            // of relaunching again.
            1 -> activity.relaunch(ActionRunner(activity, group, 2))

            else -> {
                activity.lifecycleScope.launch {
                    AdsManager.adsManagerInstance.showBanner(activity, group)
                }
            }
        }
    }
}
