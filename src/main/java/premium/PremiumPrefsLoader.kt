/*
 * Reads the counters that the two shown-savers write to the same preferences file, copies them
 * into AppLogger, and returns the preferences for further use.
 */
package premium

import android.content.Context
import android.content.SharedPreferences
import app.logging.AppLogger

class PremiumPrefsLoader(private val context: Context) {
    fun load(): SharedPreferences {
        val sharedPreferences = context.getSharedPreferences("com.soft24hours.encyclopedia.butterflies.free.offline.settings.premium_bay_worker", Context.MODE_PRIVATE)
        // Missing keys default to 0, so on first run both counts start at zero and the last-shown
        // time is the epoch.
        AppLogger.lastTimePremiumBayActivityShow = sharedPreferences.getLong("lastTimePremiumBayActivityShow", 0)
        AppLogger.countPremiumBayActivityShow = sharedPreferences.getInt("countPremiumBayActivityShow", 0)
        sharedPreferences.getLong("lastTimeRewardedAdsDialogShow", 0)
        AppLogger.countRewardedAdsDialogShow = sharedPreferences.getInt("countRewardedAdsDialogShow", 0)
        return sharedPreferences
    }
}
