/*
 * Routes a dialog button click by id. Id 0 logs the premium choice for the ad place, dismisses the
 * dialog and opens the premium purchase screen. Id 1 and any other id forward the click to one of
 * two track selection builders. adsHelper and activity are untyped, so each id needs the matching
 * runtime types, or the casts throw ClassCastException.
 */
package app.misc

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder
import com.google.android.exoplayer2.ui.TrackSelectionView
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class DialogButtonClickListener(
    val adsHelper: Any,
    val activity: KeyEvent.Callback,
    val id: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (id) {
            0 -> {
                TrackerUtils.rewarded_ads_dialog_premium_bay((adsHelper as AdsManager.Companion.Place).id)
                // The dialog is dismissed before the purchase activity starts, so it does not stay
                // open behind the new screen.
                dialog.dismiss()
                PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromRewarded, activity as Activity)
            }
            // Id 1 goes to the exoplayer2 builder, and every other id, including negatives, goes
            // to the bidmachine media3 variant.
            1 -> TrackSelectionDialogBuilder.b(
                adsHelper as TrackSelectionDialogBuilder,
                activity as TrackSelectionView,
                dialog,
                which
            )
            else -> io.bidmachine.media3.ui.TrackSelectionDialogBuilder.b(
                adsHelper as io.bidmachine.media3.ui.TrackSelectionDialogBuilder,
                activity as io.bidmachine.media3.ui.TrackSelectionView,
                dialog,
                which
            )
        }
    }
}
