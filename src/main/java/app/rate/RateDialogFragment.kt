/*
 * Shows a two-step rating dialog. A first question sends the user to either a store-rating panel
 * or a feedback panel, and the button chosen there saves a rate state through StaticData, reports
 * an analytics event, tries the matching action and closes the dialog. onCreateView wires all six
 * buttons to the single onClick handler and caches the three panels that onClick switches between,
 * so those fields are filled only once the view exists.
 */
package app.rate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.AdUtils
import app.util2.AppUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class RateDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Panels cached in onCreateView. The !! in onClick holds because clicks can only arrive after
     * that view has been returned.
     */
    private var storeLayout: LinearLayout? = null
    private var enjoyLayout: LinearLayout? = null
    private var feedbackLayout: LinearLayout? = null

    override fun onClick(v: View) {
        when (v.id) {
            // First-step answers only swap panels: the enjoy panel is hidden and the store panel
            // (yes) or the feedback panel (not really) is shown, with no state saved yet.
            R.id.btnRateYes -> {
                enjoyLayout!!.visibility = View.GONE
                storeLayout!!.visibility = View.VISIBLE
            }
            R.id.btnRateNotReally -> {
                enjoyLayout!!.visibility = View.GONE
                feedbackLayout!!.visibility = View.VISIBLE
            }
            R.id.btnOkSureFeedback -> {
                TrackerUtils.rateDialogFeedbackYes()
                // The state is saved before the email attempt, so it stays recorded even if
                // sending throws, and dismiss below runs in both cases.
                StaticData.setRateState(2)
                try {
                    AdUtils.sendEmail(
                        requireActivity(),
                        getString(R.string.emailSupport),
                        getString(R.string.app_name),
                        "rate",
                        getString(R.string.changeEmail)
                    )
                } catch (e: Exception) {
                    showError(AppLocator.context(), AppUtils.getErrorMessage(e))
                }
                dismiss()
            }
            R.id.btnOkSureStore -> {
                TrackerUtils.rateDialogRateYes()
                StaticData.setRateState(1)
                // Opens the store listing through the market scheme. If no app handles it,
                // startActivity throws and only the error toast appears.
                val goToMarket = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.encyclopedia")
                )
                try {
                    startActivity(goToMarket)
                } catch (e: Exception) {
                    showError(
                        AppLocator.context(),
                        AppUtils.getErrorMessage(
                            e
                        )
                    )
                }
                dismiss()
            }
            // Declining on either panel saves that panel's own state and closes the dialog with no
            // further action.
            R.id.btnNoThanksFeedback -> {
                TrackerUtils.rateDialogFeedbackNo()
                StaticData.setRateState(10)
                dismiss()
            }
            R.id.btnNoThanksStore -> {
                TrackerUtils.rateDialogRateNo()
                StaticData.setRateState(3)
                dismiss()
            }
        }
    }

    /**
     * Shows text as a toast through AppLocator with MyApplication.locator.
     */
    private fun showError(context: Context, text: String) {
        AppLocator.toast(MyApplication.locator, text)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Removes the dialog title bar. This must run before the dialog's content view is set,
        // which a DialogFragment does after onCreateView returns.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.ratescreen_dialog, null)
        (view.findViewById<View>(R.id.textRateEnjoy) as TextView).text =
            String.format(getString(R.string.rateEnjoy), getString(R.string.app_name))
        view.findViewById<View>(R.id.btnRateYes).setOnClickListener(this)
        view.findViewById<View>(R.id.btnRateNotReally).setOnClickListener(this)
        view.findViewById<View>(R.id.btnOkSureFeedback).setOnClickListener(this)
        view.findViewById<View>(R.id.btnOkSureStore).setOnClickListener(this)
        view.findViewById<View>(R.id.btnNoThanksFeedback).setOnClickListener(this)
        view.findViewById<View>(R.id.btnNoThanksStore).setOnClickListener(this)
        storeLayout = view.findViewById<View>(R.id.layoutStore) as LinearLayout?
        enjoyLayout = view.findViewById<View>(R.id.layoutEnjoy) as LinearLayout?
        feedbackLayout = view.findViewById<View>(R.id.layoutFeedback) as LinearLayout?
        TrackerUtils.rateDialogShow()
        return view
    }
}
