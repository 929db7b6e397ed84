/*
 * Handles the language dialog's buttons: mode 0 passes the checked language's locale tag to
 * onLangSelected and dismisses, and any other mode cancels.
 */
package app.langs

import android.view.View
import android.widget.RadioButton

class LanguageDialogButtonListener(
        fragment: LangsDialogFragment,
        which: Int
) : View.OnClickListener {
    private val mode = which
    private val fragment = fragment

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // Takes the first entry whose card is still available and whose radio button is
                // checked; if none is checked, the callback is skipped but the dialog is still
                // dismissed.
                val lang = fragment.radioButtons.entries.find {
                    it.value.get()?.findViewWithTag<RadioButton>("radio_button")?.isChecked ?: false
                }
                if (lang != null) {
                    fragment.onLangSelected?.invoke(
                            // language id to locale tag
                            when (lang.key) {
                                // This table must match the one in
                                // LanguageViewModel.observeLanguage; ids without a case, such as 2
                                // or 9, fall to en.
                                1 -> "ru"
                                3 -> "de"
                                4 -> "pt"
                                5 -> "fr"
                                6 -> "it"
                                7 -> "es"
                                8 -> "ja"
                                10 -> "sv"
                                11 -> "in"
                                13 -> "tr"
                                14 -> "no"
                                15 -> "pl"
                                else -> "en"
                            }
                    )
                }

                fragment.dialog?.dismiss()
            }

            else -> fragment.dialog?.cancel()
        }
    }
}
