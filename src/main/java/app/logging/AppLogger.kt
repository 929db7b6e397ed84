package app.logging

import android.util.Log
import app.util3.Logger2

/**
 * In-memory copy of the premium-screen counters (loaded by PremiumPrefsLoader, updated by the
 * savers before they write to disk), plus a plain info log line.
 */
object AppLogger {
    @JvmStatic
    var lastTimePremiumBayActivityShow: Long = 0

    @JvmStatic
    var countPremiumBayActivityShow: Int = 0

    @JvmStatic
    var countRewardedAdsDialogShow: Int = 0

    @JvmStatic
    fun log(message: String) {
        if (Logger2.isLoggable(Log.INFO)) Log.i("AppLogger", message)
    }
}
