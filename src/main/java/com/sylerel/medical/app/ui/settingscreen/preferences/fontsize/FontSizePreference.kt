/*
 * Shows a settings entry that, when tapped, opens FontSizeDialogFragment with the stored size and
 * a min–max range, and hands it a DispatchingFunction1 built from this preference. The range is
 * read from XML attributes at construction time. The dialog is shown only when an
 * AppCompatActivity can be reached from the context.
 */
package com.sylerel.medical.app.ui.settingscreen.preferences.fontsize

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import imagerecognition.DispatchingFunction1
import fontsizedialog.FontSizeDialogFragment

class FontSizePreference(context: Context, attrs: AttributeSet?) :
    Preference(context, attrs) {

    // Public so that the dialog's result (DispatchingFunction1 kind 7) can store the size.
    public override fun persistInt(value: Int) = super.persistInt(value)
    public override fun notifyChanged() = super.notifyChanged()

    /**
     * These defaults of 9 and 25 stay in place when attrs is null or when the custom namespace
     * lacks the min or max attribute.
     */
    var min = 9.toInt()
    var max = 25.toInt()

    init {
        attrs?.also {
            min =
            it.getAttributeIntValue("http://custom.com", "min", min)
            max =
                it.getAttributeIntValue("http://custom.com", "max", max)
        }
    }

    override fun onClick() {
        // The host is either the context itself or the base of one ContextWrapper layer. If
        // neither is an AppCompatActivity, the click opens nothing.
        super.onClick()
        (context as? AppCompatActivity ?: (context as? ContextWrapper)?.baseContext as? AppCompatActivity)?.supportFragmentManager?.also {
            // 15 is used when nothing is stored yet, so on a first run the dialog opens at 15
            // within 9..25.
            val currentValue = getPersistedInt(15)
            val args = Bundle().apply {
                putInt("currentValue", currentValue)
                putInt("min", min)
                putInt("max", max)
            }
            FontSizeDialogFragment().apply {
                arguments = args
                resultCallback = DispatchingFunction1(this@FontSizePreference, 7)
            }.show(it, "FontSizeDialogFragment")
        }
    }
}
