/*
 * Records one more showing of the rewarded-ads dialog by saving the current time and the count
 * after raising it in AppLogger.
 */
package premium

import android.content.Context
import com.sylerel.medical.app.application.MyApplication
import app.logging.AppLogger
import java.util.Calendar

class RewardedDialogShownSaver {
    fun save() {
        val preferences = MyApplication.appContext.getSharedPreferences("com.soft24hours.encyclopedia.butterflies.free.offline.settings.premium_bay_worker", Context.MODE_PRIVATE)

        val settings = preferences.edit()
        settings.putLong("lastTimeRewardedAdsDialogShow", Calendar.getInstance().timeInMillis)
        // The count is raised in memory before being written, so both hold the same value; for
        // example, 3 becomes 4 in each.
        AppLogger.countRewardedAdsDialogShow++
        settings.putInt("countRewardedAdsDialogShow", AppLogger.countRewardedAdsDialogShow)
        settings.commit()
    }
}
