/*
 * Shows a dialog listing four paid features that can be unlocked with accumulated award points,
 * along with a terms-of-use panel and a hint that more content lies below the scroll. onCreateView
 * binds every view to a field, wires the click handlers and draws the first state through
 * refreshFeatures(null). A purchase click goes through onClick into featureActivationCoroutine,
 * which calls back into refreshFeatures. updateFeatureRow reads activation state, prices and the
 * award balance from PreferencesHelper on each call, so the dialog keeps no feature state of its
 * own. Dismissal runs onDismissCallback.
 */
package award.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import android.view.Window
import app.util3.FileHelper
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import events.EventBus
import extensions.setDebouncedClick
import kotlinx.coroutines.launch

class AwardDescriptionDialog : DialogFragment() {
    
    // Views
    private var scrollView: NestedScrollView? = null
    /**
     * Shown only while the content is taller than scrollView and can still scroll down; see
     * updateScrollIndicator.
     */
    private var scrollIndicator: TextView? = null
    /**
     * Shows the current award balance and is rewritten on every refreshFeatures call.
     */
    private var allAward: TextView? = null
    private var termsOfUseText: TextView? = null
    private var termsOfUseButton: Button? = null
    private var termsOfUseCloseButton: Button? = null
    /**
     * Each feature row has four views: a description, a purchase button, a message shown only
     * after a failed purchase of that feature, and an indicator shown once the feature is active.
     */
    private var fullsearchText: TextView? = null
    private var fullsearchButton: Button? = null
    private var fulltextsearchMessage: TextView? = null
    private var fullsearchEnabled: ImageView? = null
    private var printPdfText: TextView? = null
    private var printPdfButton: Button? = null
    private var printPdfMessage: TextView? = null
    private var printPdfEnabled: ImageView? = null
    private var exportImportText: TextView? = null
    private var exportImportButton: Button? = null
    private var exportImportMessage: TextView? = null
    private var exportImportEnabled: ImageView? = null
    private var clearHistoryText: TextView? = null
    private var clearHistoryButton: Button? = null
    private var clearHistoryMessage: TextView? = null
    private var clearHistoryEnabled: ImageView? = null

    /**
     * Invoked from onDismiss after the framework's own handling; the default does nothing, so
     * callers may leave it unset.
     */
    var onDismissCallback: () -> Unit = {}

    /**
     * All four row handlers share onClick, and featureActivationCoroutine tells the features apart
     * by the clicked view's id, so the layout's button ids must match the ones it checks.
     */
    private fun onClearHistoryClick(view: View) {
        onClick(view)
    }


    private fun onFullSearchClick(view: View) {
        onClick(view)
    }

    private fun onExportImportClick(view: View) {
        onClick(view)
    }

    private fun onPrintPdfClick(view: View) {
        onClick(view)
    }

    private fun onClick(view: View) {
        // The suspend work runs in the scope that EventBus.scopeFor returns for the view, and this
        // dialog is passed along so the coroutine can redraw the rows afterwards.
        EventBus.scopeFor(view).launch {
            featureActivationCoroutine(view, this@AwardDescriptionDialog)
        }
    }

    /**
     * Called from the scroll view's layout and scroll listeners. It dereferences scrollView, its
     * first child and scrollIndicator with !!, so it must only run after onCreateView has bound
     * them.
     */
    fun updateScrollIndicator() {
        val v = scrollView!!.getChildAt(0)!!
        // Example: a 1200 px child in an 800 px viewport shows the indicator until the user
        // reaches the bottom, where canScrollVertically(1) turns false and it is hidden; content
        // shorter than the viewport never shows it.
        if (v.height > scrollView!!.height && scrollView!!.canScrollVertically(1)) {
            scrollIndicator!!.visibility = View.VISIBLE
        } else {
            scrollIndicator!!.visibility = View.GONE
        }
    }

    // Feature ids: 1 clear history, 2 export/import, 3 print PDF, 10 full-text search
    fun updateFeatureRow(
        feature: Int,
        pendingFeature: Int?,
        textView: TextView?,
        button: Button?,
        message: TextView?,
        enabledIndicator: ImageView?
    ) {
        // Activation state is read fresh on every call, so a row reflects an enable done just
        // before the refresh.
        val isActivated = PreferencesHelper.featureIsActivated(feature)
        var resId: Int
        
        if (isActivated) {
            // Feature is activated
            resId = when (feature) {
                // In both branches, unknown feature ids fall back to the full-text string.
                10 -> R.string.award_for_entry_fulltext_is_activated
                3 -> R.string.award_for_entry_print_pdf_is_activated
                2 -> R.string.award_for_entry_import_export_is_activated
                1 -> R.string.award_for_entry_clear_history_is_activated
                else -> R.string.award_for_entry_fulltext_can_be_activated
            }
            // The activated strings take no format argument, unlike the price string used in the
            // other branch.
            textView?.setText(resId)
            // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
            // a feature becomes active.
            button?.visibility = View.INVISIBLE
            message?.visibility = View.GONE
            enabledIndicator?.visibility = View.VISIBLE
        } else {
            // Feature is not activated
            resId = when (feature) {
                10 -> R.string.award_for_entry_fulltext_can_be_activated
                3 -> R.string.award_for_entry_print_pdf_can_be_activated
                2 -> R.string.award_for_entry_import_export_list_can_be_activated
                1 -> R.string.award_for_entry_clear_history_can_be_activated
                else -> R.string.award_for_entry_fulltext_can_be_activated
            }
            // The feature's price is formatted into the string resource as text.
            textView?.text = getString(resId, PreferencesHelper.getPriceForFeature(feature).toString())
            button?.visibility = View.VISIBLE
            enabledIndicator?.visibility = View.GONE
            
            // Only show message for the pendingFeature
            if (pendingFeature != null && feature == pendingFeature) {
                // Only the row whose purchase just failed shows the shortfall. Example: a price of
                // 50 and a balance of 20 give a first line with 50, 20 and 30, then a second line
                // with the missing 30 and predictDaysToReward's estimate, joined by an HTML line
                // break.
                message?.visibility = View.VISIBLE
                message?.text =
                    Html.fromHtml(
                        getString(
                            R.string.award_for_entry_reward_button_title_cant,
                            PreferencesHelper.getPriceForFeature(pendingFeature).toString(),
                            PreferencesHelper.award.toString(),
                            (PreferencesHelper.getPriceForFeature(pendingFeature) - PreferencesHelper.award).toString()
                        ) + "<br/>" +
                        getString(
                            R.string.award_for_entry_error_pay,
                            (PreferencesHelper.getPriceForFeature(pendingFeature) - PreferencesHelper.award).toString(),
                            PreferencesHelper.predictDaysToReward(pendingFeature).toString()
                        )
                    )
            } else {
                // Other rows hide any message left over from an earlier failed attempt.
                message?.visibility = View.GONE
            }
        }
    }

    fun refreshFeatures(pendingFeature: Int?) {
        // Redraws the balance and then all four rows. pendingFeature picks at most one row to show
        // the failure message, and null clears every message.
        allAward?.text = getString(R.string.award_for_entry_all_award, PreferencesHelper.award.toString())
        updateFeatureRow(10, pendingFeature, fullsearchText, fullsearchButton, fulltextsearchMessage, fullsearchEnabled)
        updateFeatureRow(3, pendingFeature, printPdfText, printPdfButton, printPdfMessage, printPdfEnabled)
        updateFeatureRow(2, pendingFeature, exportImportText, exportImportButton, exportImportMessage, exportImportEnabled)
        updateFeatureRow(1, pendingFeature, clearHistoryText, clearHistoryButton, clearHistoryMessage, clearHistoryEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so the bound fields and an
        // onDismissCallback set by the caller survive.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title bar is removed before the inflated view becomes the dialog's content.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.award_description_dialog, null)
        
        // Setup scroll indicator
        scrollView = view.findViewById<NestedScrollView?>(R.id.scrollView)?.apply {
            // Both layout passes and scrolling recompute the indicator, which covers changes in
            // content size as well as in scroll position.
            viewTreeObserver?.addOnGlobalLayoutListener { updateScrollIndicator() }
            viewTreeObserver?.addOnScrollChangedListener(this@AwardDescriptionDialog::updateScrollIndicator)
        }
        scrollIndicator = view.findViewById(R.id.scrollIndicator)
        allAward = view.findViewById<TextView>(R.id.allAward)
        
        // Terms of Use Button
        termsOfUseText = view.findViewById(R.id.termsOfUseText)
        termsOfUseButton = view.findViewById<Button>(R.id.termsOfUseButton)?.apply {
            setDebouncedClick(1000) {
                TrackerUtils.awardDialogClickTermsOfUse()
                termsOfUseButton?.visibility = View.GONE
                termsOfUseText?.apply {
                    // The raw terms text is HTML. Each literal $n is replaced with the reward per
                    // entry, and a missing file gives an empty text.
                    this.text = Html.fromHtml(
                        FileHelper.readRawTextFile(requireContext(), R.raw.awards_terms_of_use)
                            ?.replace("\$n", PreferencesHelper.rewardForEntry.toString()) ?: "")
                }
                termsOfUseText?.visibility = View.VISIBLE
                termsOfUseCloseButton?.visibility = View.VISIBLE
                termsOfUseButton?.visibility = View.GONE
                // Set directly here; later layout passes recheck it through updateScrollIndicator.
                scrollIndicator!!.visibility = View.VISIBLE
            }
        }

        // Terms of Use close button
        termsOfUseCloseButton = view.findViewById<Button>(R.id.termsOfUseCloseButton)?.apply {
            setDebouncedClick(1000) {
                // Restores the collapsed state: the terms are hidden and the open button is back.
                termsOfUseText?.visibility = View.GONE
                termsOfUseButton?.visibility = View.VISIBLE
                termsOfUseCloseButton?.visibility = View.GONE
            }
        }

        // Full-Text Search
        fullsearchText = view.findViewById(R.id.fullsearchText)
        fullsearchButton = view.findViewById<Button>(R.id.fullsearchButton)?.apply {
            setDebouncedClick(1000) { onFullSearchClick(it) }
        }
        fulltextsearchMessage = view.findViewById(R.id.fulltextsearchMessage)
        fullsearchEnabled = view.findViewById(R.id.fullsearchEnabled)

        // Print PDF
        printPdfText = view.findViewById(R.id.printPdfText)
        printPdfButton = view.findViewById<Button>(R.id.printPdfButton)?.apply {
            setDebouncedClick(1000) { onPrintPdfClick(it) }
        }
        printPdfMessage = view.findViewById(R.id.printPdfMessage)
        printPdfEnabled = view.findViewById(R.id.printPdfEnabled)

        // Export & Import
        exportImportText = view.findViewById(R.id.exportImportText)
        exportImportButton = view.findViewById<Button>(R.id.exportImportButton)?.apply {
            setDebouncedClick(1000) { onExportImportClick(it) }
        }
        exportImportMessage = view.findViewById(R.id.exportImportMessage)
        exportImportEnabled = view.findViewById(R.id.exportImportEnabled)

        // Clear History
        clearHistoryText = view.findViewById(R.id.clearHistoryText)
        clearHistoryButton = view.findViewById<Button>(R.id.clearHistoryButton)?.apply {
            setDebouncedClick(1000) { onClearHistoryClick(it) }
        }
        clearHistoryMessage = view.findViewById(R.id.clearHistoryMessage)
        clearHistoryEnabled = view.findViewById(R.id.clearHistoryEnabled)

        view.findViewById<Button?>(R.id.closeButton)?.apply {
            setDebouncedClick(1000) { dismiss() }
        }
        // The first draw passes no pending feature, so no failure message is shown.
        refreshFeatures(null);
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the close button's dismiss().
        onDismissCallback()
    }
}
