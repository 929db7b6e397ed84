/*
 * Collects a report reason from a radio group, plus free text for the Other choice, then hands a
 * FeedbackRequest to viewModel and dismisses. The submitted flag links the OK button to onDismiss:
 * once OK has been pressed, dismissal no longer runs onDismissCallback. The dialog's width is set
 * to a share of the screen width once the view exists.
 */
package feedback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import app.auth.ReportReason
import app.detail2.ClickHandler
import com.sylerel.medical.app.ui.features.common.network.FeedbackRequest
import com.soft24hours.encyclopedia.butterflies.free.offline.R

/**
 * Single-choice report dialog. Dismissal without pressing OK runs onDismissCallback; a chosen
 * reason goes to viewModel as a FeedbackRequest.
 */
class FeedbackDialog : DialogFragment() {

    private lateinit var radioGroup: RadioGroup
    lateinit var otherReasonEditText: EditText
    var selectedReason: ReportReason? = null
    var viewModel: ClickHandler? = null
    var onDismissCallback: (() -> Any?)? = null
    var submitted: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_feedback, container, false)
        radioGroup = view.findViewById(R.id.radioGroup)
        otherReasonEditText = view.findViewById(R.id.otherReasonEditText)
        val okButton: Button = view.findViewById(R.id.okButton)

        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedReason = when (checkedId) {
                R.id.incorrectRadioButton -> ReportReason.INCORRECT
                R.id.misleadingRadioButton -> ReportReason.MISLEADING
                R.id.offensiveRadioButton -> ReportReason.OFFENSIVE
                R.id.otherRadioButton -> {
                    otherReasonEditText.visibility = View.VISIBLE
                    ReportReason.OTHER
                }
                else -> null
            }
            // Covers every choice except Other, including a cleared group, where checkedId matches
            // no branch and the reason becomes null.
            if (selectedReason != ReportReason.OTHER) {
                otherReasonEditText.visibility = View.GONE
            }
        }

        okButton.setOnClickListener {
            submitted = true
            // submitted is set before this check, so pressing OK with nothing chosen keeps the
            // dialog open yet still stops onDismissCallback from running on a later dismissal.
            val reason = selectedReason ?: return@setOnClickListener
            var comment: String? = null
            // Only Other carries a comment; every other reason sends null.
            if (reason == ReportReason.OTHER) {
                comment = otherReasonEditText.text.toString()
            }
            viewModel?.invoke(FeedbackRequest("", false, reason, comment))
            dismiss()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel = null
        onDismissCallback = null
        selectedReason = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!submitted) {
            onDismissCallback?.invoke()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: a screen 1080 pixels wide gives 864. The height wraps the content, and the same
        // width is passed to DialogWidthListener for later global layout passes.
        val desiredWidth = (resources.displayMetrics.widthPixels * 0.8).toInt()
        dialog?.window?.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.viewTreeObserver.addOnGlobalLayoutListener(DialogWidthListener(this, desiredWidth))
    }
}
