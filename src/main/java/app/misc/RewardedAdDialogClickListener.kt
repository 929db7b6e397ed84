/*
 * Handles the dialog button that starts a rewarded ad. It logs the choice for the place and asks
 * the AdsManager's rewarded helper to show an ad. A reward goes through ResultDispatcher with kind
 * 0, and closing the ad invokes onAdClosed.
 */
package app.misc

import android.app.Activity
import android.content.DialogInterface
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.lang.ref.WeakReference

class RewardedAdDialogClickListener(
    val place: AdsManager.Companion.Place,
    val activity: Activity,
    val onAdClosed: () -> Unit,
    val onError: (String) -> Unit,
    val onRewardEarned: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        TrackerUtils.rewarded_ads_dialog_show_ads(place.id)

        val rewardedAds: RewardedAdsHelper? =
            AdsManager.getAdsManagerInstance().getRewardedAds()
        // onError gets a localized message when no rewarded helper exists or show returns false.
        // The dialog is dismissed in both outcomes.
        if (rewardedAds == null || !rewardedAds.show(
                WeakReference<Activity>(activity),
                { ResultDispatcher(place, onRewardEarned, 0)(it) },
                onAdClosed
            )
        ) {
            val locator = MyApplication.locator
            onError(AppLocator.string(R.string.not_showing_rewarded_ads))
        }
        dialog.dismiss()
    }
}
