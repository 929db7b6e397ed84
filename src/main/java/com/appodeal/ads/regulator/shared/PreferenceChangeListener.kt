/*
 * Mirrors changes to four IAB consent keys in SharedPreferences into an IabPreferenceManager. Each
 * change launches a coroutine on the IO dispatcher, which matches the changed key and, for three
 * of the keys, first calls manager.update with the whole preferences, then reads that key's
 * string, stores it in the matching manager property and logs it. Other keys, and a null key, are
 * ignored.
 */
package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences
import com.appodeal.ads.ext.logInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreferenceChangeListener(private val manager: IabPreferenceManager) : SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(sp: SharedPreferences, key: String?) {
        // A fresh scope per call means nothing cancels these jobs, and launches for quick
        // successive changes may run at the same time.
        CoroutineScope(Dispatchers.IO).launch {
            when (key) {
                "IABTCF_ApdPrivacyConsent" -> {
                    // A missing key, or a stored value that is not a string and makes getString
                    // throw, both become null.
                    val stringValue = try {
                        if (sp.contains("IABTCF_ApdPrivacyConsent")) {
                            sp.getString("IABTCF_ApdPrivacyConsent", null)
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                    manager.tcfApdPrivacyString = stringValue
                    logInternal("IABSharedPreference", "updateTcfApdPrivacyString: ${manager.tcfApdPrivacyString}")
                }

                "IABTCF_TCString" -> {
                    // update(sp) is called before the string is read and assigned to the manager.
                    manager.update(sp)
                    val stringValue = try {
                        if (sp.contains("IABTCF_TCString")) {
                            sp.getString("IABTCF_TCString", null)
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                    manager.tcfTcString = stringValue
                    logInternal("IABSharedPreference", "updateTcfTcString: ${manager.tcfTcString}")
                }

                "IABConsent_ConsentString" -> {
                    manager.update(sp)
                    val stringValue = try {
                        if (sp.contains("IABConsent_ConsentString")) {
                            sp.getString("IABConsent_ConsentString", null)
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                    manager.consentString = stringValue
                    logInternal("IABSharedPreference", "updateConsentString: ${manager.consentString}")
                }

                "IABUSPrivacy_String" -> {
                    manager.update(sp)
                    val stringValue = try {
                        if (sp.contains("IABUSPrivacy_String")) {
                            sp.getString("IABUSPrivacy_String", null)
                        } else null
                    } catch (e: Exception) {
                        null
                    }
                    manager.usPrivacyString = stringValue
                    logInternal("IABSharedPreference", "updateUSPrivacyString: ${manager.usPrivacyString}")
                }
            }
        }
    }
}
