/*
 * Writes the AppTimes uptime values and session id to the default shared preferences, then
 * persists the Session in a coroutine launched on the preferences' scope.
 */
package com.appodeal.ads.utils.session

import app.config.SessionJsonBuilder
import com.appodeal.ads.storage.AppStorage
import com.appodeal.ads.storage.PersistSessionAction
import com.appodeal.ads.storage.StorageType
import kotlinx.coroutines.launch

internal class SaveSessionAction(
    private val storage: SessionJsonBuilder,
    private val appTimes: AppTimes,
    private val session: Session
) {
    operator fun invoke() {
        // The storage is unwrapped through two SessionJsonBuilder layers to reach AppStorage, and
        // any other wrapping makes these casts throw ClassCastException.
        val appStorage = (storage.raw as SessionJsonBuilder).raw as AppStorage
        val preferences = appStorage.raw
        preferences.sharedPreferences(StorageType.Default)
            .edit()
            .putLong("app_uptime", appTimes.appUptime)
            .putLong("app_uptime_m", appTimes.appUptimeM)
            .putLong("session_id", appTimes.sessionId)
            .apply()
        preferences.scope().launch {
            PersistSessionAction(preferences, session)()
        }
    }
}
