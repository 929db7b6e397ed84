package app.misc

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.events.EventBus
import app.util3.Logger2 as Logger
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.launch

/**
 * Click handler for the "pay with award balance" button; it always dismisses the owning dialog
 * once the coroutine finishes, whether or not the feature was granted.
 */
class AwardClickListener(
    private val featureId: Int?,
    private val place: AdsManager.Companion.Place,
    private val onAwarded: () -> Unit,
    private val onDismiss: () -> Unit,
    private val activity: Activity,
    private val dialog: AlertDialog
) :
    (View) -> Unit {
    override fun invoke(view: View) {

        Logger.isLoggable(Log.DEBUG)

        // Если успешно зачислили фичу в базу
        EventBus.lifecycleScopeOf(view).launch {

            Logger.isLoggable(Log.DEBUG)

            // featureId must be non-null here, otherwise the coroutine throws; callers only attach
            // this listener when a feature id exists.
            if (PreferencesHelper.enableFeature(featureId!!)) {
                Logger.isLoggable(Log.DEBUG)

                TrackerUtils.rewarded_ads_dialog_award(place.id)
                onAwarded()

                // onAwarded runs before onDismiss, so the feature is recorded before the caller
                // reacts to the close.
                onDismiss()
            } else {
                Logger.isLoggable(Log.DEBUG)
                val feature = featureId!!
                Logger.isLoggable(Log.DEBUG)

                // Not enough award balance: tell the user how much is missing
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.error)
                // The first argument is the shortfall, price minus current award. For example, a
                // price of 30 with a balance of 12 gives "18".
                val message = activity.getString(
                    R.string.award_for_entry_error_pay,
                    (PreferencesHelper.getPriceForFeature(feature)
                        - PreferencesHelper.getAward()).toString(),
                    PreferencesHelper.predictDaysToReward(feature).toString()
                )
                builder.setMessage(message)
                builder.setNegativeButton(
                    R.string.fulltext_search_chip_by_fulltext_error_close_dialog,
                    DialogDismissListener(2)
                )
                builder.create().show()
            }

            dialog.dismiss()
        }
    }

}
