/*
 * Shows the stored language code in the summary and, on click, opens LangsDialogFragment with that
 * code and the images_offline flag, setting a LangPreferenceChangeListener built with 1 as its
 * selection handler. The init block looks for a LangsDialogFragment already held by the fragment
 * manager under the same tag, and points it at a listener built with 0 for this instance. That way
 * a dialog that was shown before this preference was constructed still reports here. Both paths
 * need an AppCompatActivity reachable from the context, either directly or through one
 * ContextWrapper.
 */
package com.sylerel.medical.app.ui.settingscreen.preferences.langs

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.langs.LangPreferenceChangeListener
import app.langs.LangsDialogFragment
import app.util3.Logger2

/**
 * Кастомное предпочтение для выбора языка через список.
 * Отображает пользователю текущий выбранный язык и позволяет
 * выбрать предпочитаемый язык из диалога.
 */
class LangsListPreference(
    context: Context,
    attrs: AttributeSet?,
) : Preference(context, attrs) {
    // Public so that LangPreferenceChangeListener can read and store the chosen tag.
    public override fun getPersistedString(defaultReturnValue: String?): String? = super.getPersistedString(defaultReturnValue)
    public override fun persistString(value: String?) = super.persistString(value)
    public override fun notifyChanged() = super.notifyChanged()

    override fun getSummary(): CharSequence {
        // This falls back to StaticData.DEFAULT_LANG when no code has been stored, and the result
        // is formatted into the summary string resource.
        val langCode = getPersistedString(StaticData.DEFAULT_LANG)

        return AppLocator.string(R.string.dynamic_features_manager_summary_lablel_select_lang, langCode)
    }

    override fun onClick() {
        super.onClick()

        (context as? AppCompatActivity ?: (context as? ContextWrapper)?.baseContext as? AppCompatActivity)?.supportFragmentManager?.also {
            // The non-null assertion when building the arguments throws if both the stored value
            // and StaticData.DEFAULT_LANG are null.
            val langCode = getPersistedString(StaticData.DEFAULT_LANG)

            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            // This flag is read straight from the default SharedPreferences under images_offline,
            // with StaticData.images_offline as the fallback, not through this preference's own
            // key.
            val imagesOffline = prefs.getBoolean("images_offline", StaticData.images_offline)

            val args = Bundle().apply {
                putString("currentValue", langCode!!)
                putBoolean("imagesOffline", imagesOffline)
            }
            // The tag passed to show must match the one init searches for, or an existing dialog
            // will not be re-attached.
            LangsDialogFragment().apply {
                arguments = args
                onLangSelected = LangPreferenceChangeListener(this@LangsListPreference, 1)
            }.show(it, "LangsDialogFragment")
        }
    }

    init {
        // только проверка уровня логирования, без вывода
        if (Logger2.isLoggable(Log.DEBUG)) {
        }
        (context as? AppCompatActivity ?: (context as? ContextWrapper)?.baseContext as? AppCompatActivity)?.also {
            val supportFragmentManager = it.supportFragmentManager
            supportFragmentManager?.also { mgr ->
                if (Logger2.isLoggable(Log.DEBUG)) {
                }
                // This returns null when no dialog with that tag exists, in which case the
                // construction leaves everything unchanged.
                val mgFragment = mgr.findFragmentByTag("LangsDialogFragment")
                if (mgFragment != null) {
                    if (Logger2.isLoggable(Log.DEBUG)) {
                    }
                    // The type check skips any other fragment that happens to use the same tag.
                    if (mgFragment is LangsDialogFragment) {
                        if (Logger2.isLoggable(Log.DEBUG)) {
                        }
                        mgFragment.onLangSelected = LangPreferenceChangeListener(this, 0)
                    }
                }
            }
        }
    }


}
