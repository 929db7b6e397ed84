/*
 * Routes confirm-style clicks by action code, and owner, payload and extra change type with each
 * code. Code 0 saves a ConfirmationDialogFragment's checkbox, runs its callback and dismisses its
 * dialog. Code 1 logs a rewarded-ads cancel, dismisses the alert and runs a callback. Any other
 * code starts a purchase from the premium screen.
 */
package app.misc

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import app.billing.BillingManager
import app.util3.BackgroundExecutor
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmClickListener(
    private val owner: Any,
    private val action: Int,
    private val payload: Any,
    private val extra: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = owner as ConfirmationDialogFragment
                val checkBox = extra as CheckBox
                // The write runs in an IO coroutine while onConfirm and dismiss go ahead at once,
                // so the callback can run before the value is saved.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.sharedPreferences.edit {
                        putBoolean(fragment.checkboxKey, checkBox.isChecked)
                    }
                }
                fragment.onConfirm()
                (payload as Dialog).dismiss()
            }
            1 -> {
                // Tracked before the dialog closes and the callback in extra runs.
                TrackerUtils.rewarded_ads_dialog_cancel((owner as AdsManager.Companion.Place).id)
                (payload as AlertDialog).dismiss()
                (extra as () -> Unit).invoke()
            }
            // The premium screen's buy button: payload is the source, extra the sku.
            else -> {
                val billingManager = BillingManager.getInstance()
                // The billing flow starts on a background executor, and the tracker call below
                // doesn't wait for it.
                BackgroundExecutor.getExecutor().execute {
                    billingManager.launchBillingFlow(owner as PremiumBayActivity, payload as String, extra as String)
                }
                TrackerUtils.premium_bay(1)
            }
        }
    }
}
