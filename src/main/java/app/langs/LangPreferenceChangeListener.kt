package app.langs

import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.settingscreen.preferences.langs.LangsListPreference

/**
 * Receives the locale tag chosen in [LangsDialogFragment] and stores it under the preference's
 * key. [kind] 1 is set when the dialog opens, 0 when a restored dialog is found again; both store
 * the same way. A new language takes effect after the app restarts.
 */
class LangPreferenceChangeListener(
    private val preference: LangsListPreference,
    private val kind: Int
) : (String) -> Unit {

    override fun invoke(tag: String) {
        if (tag != preference.getPersistedString(StaticData.DEFAULT_LANG)) {
            preference.persistString(tag)
            StaticData.isSettingsChangeNeedRestartApp = true
            preference.notifyChanged()
        }
    }
}
