/*
 * Records one more showing of the premium screen by stamping the current time and raising the
 * shown count, both on AppLogger in memory and in shared preferences.
 */
package premium

import android.content.Context
import com.sylerel.medical.app.application.MyApplication
import app.logging.AppLogger
import java.util.Calendar

class PremiumBayShownSaver {
    fun save() {
        val preferences = MyApplication.appContext.getSharedPreferences("com.soft24hours.encyclopedia.butterflies.free.offline.settings.premium_bay_worker", Context.MODE_PRIVATE)

        val settings = preferences.edit()
        AppLogger.lastTimePremiumBayActivityShow = Calendar.getInstance().timeInMillis
        settings.putLong("lastTimePremiumBayActivityShow", AppLogger.lastTimePremiumBayActivityShow)
        AppLogger.countPremiumBayActivityShow++
        settings.putInt("countPremiumBayActivityShow", AppLogger.countPremiumBayActivityShow)
        // commit writes synchronously, so this call blocks until the values are stored.
        settings.commit()

    }
}
