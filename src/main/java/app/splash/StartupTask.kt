/*
 * Runs the splash startup work inside the caller's scope. Settings loading and review plus
 * premium-preference loading run in parallel, while pack loading is launched separately on the
 * application scope. Only the first two are awaited, and their results are returned in the order
 * settings, then review.
 */
package app.splash

import android.content.Context
import premium.PremiumPrefsLoader
import app.rate.RateWorker
import app.util3.PackLoader
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.startupTasks(context: Context): List<Any?> {
  // III. Load user privacy opportunity
    val mobileAdsWrapper = MyApplication.instance.getDataSource()
    // The remote settings are refreshed before the parallel tasks are started.
    mobileAdsWrapper.refreshInBackground()
    // Runs on the IO dispatcher, concurrently with reviewTask.
    val settingsTask = async(Dispatchers.IO) {
// IV. Load user settings
                PreferencesHelper.loadSettings(context)
            }
    // Uses the caller's dispatcher for the review request, then switches to IO for the premium
    // preferences. The task's result is the value returned by that withContext block.
    val reviewTask = async {
// V. Request review info
                RateWorker.requestReviewInfo(context)
                withContext(Dispatchers.IO) {
                    //IV. Load premium ui preferences
                    PremiumPrefsLoader(context).load()

                }

            }
    // Pack loading runs only when the value is non-empty and on the application scope. It is
    // therefore not awaited, can outlive this call, and its result is not returned.
    if (mobileAdsWrapper.authServiceSoundex.length > 0) {
        MyApplication.instance.scope
                .launch(Dispatchers.IO) {
                    val packsDir = File(context.filesDir, "premium_bay_packs")
                    if (PackLoader
                            .loadPack(context, mobileAdsWrapper.authServiceSoundex, packsDir)
                    ) {
                        TrackerUtils.premiumBayActivityPackIsDone()
                    }
                }
    }
    // awaitAll suspends until both tasks finish and fails if either of them fails.
    return listOf(settingsTask, reviewTask).awaitAll()
}
