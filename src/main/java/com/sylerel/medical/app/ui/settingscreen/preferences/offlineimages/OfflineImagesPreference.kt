/*
 * Lets the user choose between offline and online images; the summary reflects the stored flag,
 * which defaults to false, giving the online label. A click branches on
 * PreferencesHelper.isAdsDisabled. If ads are disabled, it opens LanguageDialogFragment with the
 * stored lang code, the current flag and a DispatchingFunction1 built with 9. Otherwise it only
 * installs a CallbackDispatcher built with 12 as the click listener.
 */
package com.sylerel.medical.app.ui.settingscreen.preferences.offlineimages

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Bundle
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import imagerecognition.DispatchingFunction1
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import io.bidmachine.media3.exoplayer.CallbackDispatcher
import app.ui.language.LanguageDialogFragment

/**
 * Кастомное предпочтение с дополнительным диалогом
 */
class OfflineImagesPreference(
    context: Context,
    attrs: AttributeSet?,
) : Preference(context, attrs)
{
    // Public so that the dialog's result (DispatchingFunction1) and the premium click listener can store the choice.
    public override fun persistBoolean(value: Boolean) = super.persistBoolean(value)
    public override fun notifyChanged() = super.notifyChanged()

    override fun getSummary(): CharSequence? {
        // An unset value reads as false, so a fresh install shows the online label.
        return if (getPersistedBoolean(false)){
            AppLocator.string(R.string.dynamic_features_manager_text_lablel_offline_image)
        } else {
            AppLocator.string(R.string.dynamic_features_manager_text_lablel_online_image)
        }
    }

    override fun onClick() {
        super.onClick()


        val isAdsOff = PreferencesHelper.isAdsDisabled(context)
        if (isAdsOff) {
            (context as? AppCompatActivity ?: (context as? ContextWrapper)?.baseContext as? AppCompatActivity)?.supportFragmentManager?.also {
                val initIsChecked = getPersistedBoolean(false)

                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                // The dialog opens only when this string is non-null. getString returns
                // StaticData.DEFAULT_LANG when the lang key is absent.
                prefs.getString("lang", StaticData.DEFAULT_LANG)?.also { langCode ->
                    val args = Bundle().apply {
                        putString("langCode", langCode)
                        putBoolean("initIsChecked", initIsChecked)
                    }
                    LanguageDialogFragment().apply {
                        arguments = args
                        // The tag given to show below is OfflineImagesDialogFragment, and nothing
                        // in this class looks the dialog up again by that tag.
                        resultCallback = DispatchingFunction1(this@OfflineImagesPreference, 9)
                    }.show(it, "OfflineImagesDialogFragment")
                }
            }
        } else {
            // androidx Preference.performClick calls onClick before the click listener, so the
            // listener set here already handles this same tap. It then stays assigned for later
            // taps, where onClick still runs first.
            onPreferenceClickListener = CallbackDispatcher(this, 12)
        }
    }


}
