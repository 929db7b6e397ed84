/*
 * Raises the stored launch count by one, writing it through the activity's application context.
 */
package app.splash

import com.sylerel.medical.app.data.models.StaticData

class StaticDataInitializer(private val splashActivity: SplashActivity) {
    suspend fun start() = with(StaticData) {
        saveLaunchCount(splashActivity.applicationContext, getLaunchCount()  + 1)
    }
}
