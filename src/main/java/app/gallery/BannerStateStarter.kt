/*
 * Feeds the ads manager's banner states to a BannerStateCollector only while the activity is at
 * least created, restarting collection whenever it returns to that state.
 */
package app.gallery

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity

suspend fun GalleryActivity.bannerStateStarter() {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        AdsManager.adsManagerInstance.stateAdsBanner.collect(BannerStateCollector(this@bannerStateStarter))
    }
}
