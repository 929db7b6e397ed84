/*
 * Shows a rewarded ad for the WelreRaServiceV2 placement and turns its status into a view-model
 * event: an ErrorEvent with the failure message, or ViewModelEvent on success.
 */
package app.detail2

import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment

class RewardedAdCoroutine(private val fragment : DetailFragment) {

    /**
     * Suspends until showRewardedAds returns a status. requireActivity throws if the fragment is
     * not attached.
     */
    suspend operator fun invoke() {
        when (val status = AdsManager.adsManagerInstance.showRewardedAds(
            fragment.requireActivity(), AdsManager.Companion.Place.WelreRaServiceV2
        )) {
            is RewardedAdsHelper.RewardStatus.Failed -> fragment.viewModel.onEvent(ErrorEvent(status.message))
            is RewardedAdsHelper.RewardStatus.Success -> fragment.viewModel.onEvent(ViewModelEvent)
        }
    }

}
