// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences

class IabPreferenceManager {
    var tcfApdPrivacyString: String? = null
    var tcfTcString: String? = null
    var consentString: String? = null
    var usPrivacyString: String? = null

    fun update(preferences: SharedPreferences) {}
}
