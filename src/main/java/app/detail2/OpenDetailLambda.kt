/*
 * Opens the detail screen for a recognized item: unless its id is -1, it shows an interstitial ad
 * and starts DetailActivity with the id as the "item_id" extra.
 */
package app.detail2

import android.content.Intent
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment
import app.photo.recognition.EntityClassificationUI
import java.lang.ref.WeakReference

class OpenDetailLambda(
    private val item: EntityClassificationUI,
    private val fragment: DetailFragment
) {
    suspend operator fun invoke() {
        // An id of -1 opens nothing and shows no ad.
        if (item.itemId == -1) return

        AdsManager.getAdsManagerInstance().showInterstitialAds(WeakReference(fragment.requireActivity()))
        val intent = Intent(fragment.requireContext(), DetailActivity::class.java).apply {
            putExtra("item_id", item.itemId)
        }
        fragment.startActivity(intent)
    }
}
