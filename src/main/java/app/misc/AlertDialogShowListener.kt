/*
 * Colors an AlertDialog's buttons once it is shown and, when a countdown is given, turns the
 * negative button into a throttled entry point for the reward flow. The work runs in onShow
 * because the dialog's buttons are only available after it is shown. Button colors come from
 * RemoteConfig.
 */
package app.misc

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import ads.BaseCustomEvent
import app.config.RemoteConfig
import com.sylerel.medical.app.ads.AdsManager

class AlertDialogShowListener(
    val alertDialog: AlertDialog,
    val remoteConfig: RemoteConfig,
    val countdown: Int?,
    val place: AdsManager.Companion.Place,
    val onPositiveButtonClick: () -> Unit,
    val onNeutralButtonClick: () -> Unit,
    val activity: Activity
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(remoteConfig.okColor)

        val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        // A null countdown hides the negative button. Otherwise the button is made visible and
        // gets an AwardClickListener that carries the countdown, place, both callbacks and this
        // dialog.
        if (countdown != null) {
            negativeButton.visibility = Button.VISIBLE
            BaseCustomEvent.setThrottledOnClickListener(
                negativeButton,
                1000,
                AwardClickListener(
                    countdown,
                    place,
                    onPositiveButtonClick,
                    onNeutralButtonClick,
                    activity,
                    alertDialog
                )
                )
        } else {
            negativeButton.visibility = Button.GONE
        }
        negativeButton.setTextColor(remoteConfig.okColor)

        // The neutral button uses premiumColor, while the positive and negative buttons share
        // okColor.
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            .setTextColor(remoteConfig.premiumColor)
    }
}
