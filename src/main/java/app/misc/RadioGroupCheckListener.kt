/*
 * Keeps buttons in a LayoutRadioGroup mutually exclusive. Any check change, whether checking or
 * unchecking, unchecks the previously checked id (-1 means none). isUpdating is set meanwhile, so
 * the callback fired by that uncheck returns early. The new id is recorded only after the flag is
 * cleared.
 */
package app.misc

import android.widget.CompoundButton
import com.sylerel.medical.app.ui.common.LayoutRadioGroup

class RadioGroupCheckListener(val radioGroup: LayoutRadioGroup) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (radioGroup.isUpdating) {
            return
        }

        radioGroup.isUpdating = true

        if (radioGroup.checkedRadioId != -1) {
            radioGroup.setRadioChecked(radioGroup.checkedRadioId, false)
        }

        radioGroup.isUpdating = false
        LayoutRadioGroup.setCheckedId(radioGroup, buttonView.id)
    }
}
