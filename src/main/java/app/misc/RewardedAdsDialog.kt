/*
 * Builds and shows the modal dialog that offers a rewarded ad for a place, wiring its buttons and
 * listeners to the callbacks passed in. Most texts come from the application's string repository.
 * The award button is added only for places that map to a feature id. Showing is tracked, and a
 * shown flag is written in the background before the dialog appears.
 */
package app.misc

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object RewardedAdsDialog {

    /**
     * @param activity Activity
     * @param placeRewarded Place of call Rewarded Ads
     */
    @JvmStatic
    fun showRewardedDialog(
        activity: Activity,
        placeRewarded: AdsManager.Companion.Place,
        messageId: Int,
        titleId: Int,
        onError: (String?) -> Unit,
        onNegativeClose: () -> Unit,
        onRewarded: () -> Unit,
        onAdDismissIfRewarded: () -> Unit,
        onDialogDismiss: () -> Unit
    ) {

        val builder = AlertDialog.Builder(activity)

        val remoteConfig = AppLocator.application().getDataSource()
        val stringRepo = remoteConfig.stringRepository

        builder.setMessage(stringRepo.getString(messageId))

        // inflate custom title
        val customTitle = View.inflate(
            activity,
            R.layout.layout_alert_dialog_title,
            null
        )

        // In case click on watch video
        builder.setPositiveButton(
            stringRepo.getString(R.string.scanner_active_rewarded_ads_ok),
            RewardedAdDialogClickListener(
                placeRewarded,
                activity,
                onAdDismissIfRewarded,
                onError,
                onRewarded
            )
        )

        // Places that can be unlocked with the award balance
        val featureId = when (placeRewarded) {
            AdsManager.Companion.Place.History -> 1
            AdsManager.Companion.Place.ExportImport -> 2
            AdsManager.Companion.Place.PdfExport -> 3
            AdsManager.Companion.Place.FulltextSearch -> 10
            else -> null
        }

        // featureId is null for every place except History, ExportImport, PdfExport and
        // FulltextSearch, so only those get the award button, priced via getPriceForFeature.
        // AlertDialogShowListener receives the id, even when it is null.
        if (featureId != null) {
            builder.setNegativeButton(
                activity.getString(
                    R.string.award_for_entry_reward_button_title,
                    PreferencesHelper.getPriceForFeature(featureId).toString()
                ),
                DialogDismissListener(1)
            )
        }

        builder.setNeutralButton(
            stringRepo.getString(R.string.scanner_active_rewarded_ads_bay_premium),
            DialogButtonClickListener(placeRewarded, activity, 0)
        )

        // Back presses and outside taps do not close the dialog, so closing without a choice goes
        // through the title's close text.
        builder.setCancelable(false)

        val dialog = builder.create()

        // The close text is wired after create() because ConfirmClickListener needs the dialog
        // instance. A title layout without tv_close gets no close handler.
        customTitle.findViewById<TextView>(R.id.tv_close)?.also { text ->
            text.text = stringRepo.getString(R.string.scanner_active_rewarded_ads_cancel)
            text.setTextColor(remoteConfig.cancelColor)
            text.setOnClickListener(
                ConfirmClickListener(
                    placeRewarded,
                    1,
                    dialog,
                    onNegativeClose
                )
            )
        }

        customTitle.findViewById<TextView>(R.id.tv_title)?.also { text ->
            text.setText(titleId)
        }

        dialog.setCustomTitle(customTitle)

        dialog.setOnShowListener(
            AlertDialogShowListener(
                dialog,
                remoteConfig,
                featureId,
                placeRewarded,
                onRewarded,
                onAdDismissIfRewarded,
                activity
            )
        )

        dialog.setOnDismissListener(
            DialogDismissListener2(
                onDialogDismiss,
                1
            )
        )

        // Track dialog gets showed
        TrackerUtils.rewarded_ads_dialog_show(placeRewarded.id)

        // The flag is written on the IO dispatcher in the application scope, so it is not tied to
        // the activity and may finish after show() returns.
        AppLocator.application().scope
            .launch(Dispatchers.IO) {
                PreferencesHelper.setRewardDialogHasBeenShown()
            }

        dialog.show()
    }
}
