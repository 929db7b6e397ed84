/*
 * Font-size picker dialog. The seek bar works in offsets from min, while value holds the absolute
 * size. Value is updated on every change and saved across recreation. OK passes value to
 * resultCallback and then dismisses; cancel reports nothing.
 */
package fontsizedialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.soft24hours.encyclopedia.butterflies.free.offline.R

/**
 * Picks a font size between the "min" and "max" arguments, starting at "currentValue", with a
 * sample text in that size. OK hands the size to [resultCallback]; cancel hands nothing.
 */
class FontSizeDialogFragment : DialogFragment() {
    /**
     * Not saved with the state, so after the fragment is recreated it is null until set again, and
     * OK then reports nothing.
     */
    var resultCallback: ((Int) -> Any?)? = null

    private var min = 0
    /**
     * 15 is the same default used when the arguments carry no currentValue.
     */
    private var value = 15

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_font_size, container, false)
        val args = requireArguments()
        min = args.getInt("min")
        // A saved value wins over the argument, so recreation keeps the size the user dragged to.
        value = savedInstanceState?.getInt("currentValue") ?: args.getInt("currentValue", 15)

        val sample = view.findViewById<TextView>(R.id.font_size_sample)!!
        val seekBar = view.findViewById<SeekBar>(R.id.font_size_seekbar)!!
        // The bar runs from 0 to max minus min. For example, min 10, max 30 and value 15 give bar
        // max 20 and progress 5; progress 12 maps back to size 22.
        seekBar.max = args.getInt("max") - min
        seekBar.progress = value - min
        // The listener is attached after progress is set, so it does not fire for the starting
        // value; this line sizes the sample instead.
        sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.toFloat())
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so a change made in code also updates value and the sample.
                value = min + progress
                sample.setTextSize(TypedValue.COMPLEX_UNIT_SP, value.toFloat())
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })

        view.findViewById<MaterialButton>(R.id.btn_positive)!!.setOnClickListener {
            resultCallback?.invoke(value)
            dismiss()
        }
        view.findViewById<MaterialButton>(R.id.btn_negative)!!.setOnClickListener {
            // Cancels rather than dismisses, so the dialog's cancel handling runs and no size is
            // passed to the callback.
            dialog?.cancel()
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Lets onCreateView restore the dragged size rather than the argument's.
        outState.putInt("currentValue", value)
        super.onSaveInstanceState(outState)
    }
}
